/*
 * Shows finished calls as rows of a RecyclerView and opens a detail dialog when a row or its
 * "more" text is tapped. The constructor keeps the activity and the list of CallDoneModel entries.
 * onCreateViewHolder inflates layout_call_done into a CallDoneViewHolder, which finds the row's
 * views once. onBindViewHolder fills six fields of the row and attaches two listeners. The two
 * listeners build the same AlertDialog from the model at the bound position. The location field
 * does not appear in the row; it is shown only in that dialog.
 */
package com.norvara.technologic.android.callsystemfortmlengineers.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvara.technologic.android.callsystemfortmlengineers.R;
import com.norvara.technologic.android.callsystemfortmlengineers.models.CallDoneModel;

import java.util.ArrayList;

public class CallDoneAdapter extends RecyclerView.Adapter<CallDoneAdapter.CallDoneViewHolder> {
    private Activity activity;
    private ArrayList<CallDoneModel> data;

    private LayoutInflater inflater = null;
    public Resources res;


    /**
     * The list is kept by reference.
     */
    public CallDoneAdapter(Activity activity, ArrayList<CallDoneModel> data) {
        // The inflater is created once from the activity and reused for every row that
        // onCreateViewHolder inflates.
        this.activity = activity;
        this.data = data;

        inflater = LayoutInflater.from(activity);
    }

    @Override
    public CallDoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_call_done, parent, false);
        CallDoneViewHolder holder = new CallDoneViewHolder(view);

        return holder;
    }

    /**
     * Each bind sets fresh listeners, replacing the ones a recycled holder carried from its
     * previous position.
     */
    @Override
    public void onBindViewHolder(CallDoneViewHolder holder, final int position) {
        // Each getter call goes back to the list, so the row reflects the model as it is at bind
        // time. Later changes to a model appear only after a rebind.
        holder.tvCdCallId.setText(data.get(position).getCallId());
        holder.tvCdAtmId.setText(data.get(position).getAtmId());
        holder.tvCdCdate.setText(data.get(position).getCallDate());
        holder.tvCdCtime.setText(data.get(position).getCallTime());
        holder.tvCdFtime.setText(data.get(position).getFinishTime());
        holder.tvCdProblem.setText(data.get(position).getProblem());
        // The listener keeps the bound position and reads the list again when tapped. The dialog
        // therefore shows whatever the list holds at that index at click time.
        holder.tvMore.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                AlertDialog.Builder builder;
                // The Material alert dialog theme exists only from Lollipop (API 21) on, so older
                // devices get the builder's default theme.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(activity);
                }
                // The title carries the call id. The message puts seven fields on separate lines
                // in a fixed order: ATM id, call date, call time, finish time, problem, location.
                // show() both creates and displays the dialog.
                builder.setTitle("Call ID: " + data.get(position).getCallId())
                        .setMessage("ATM ID: " + data.get(position).getAtmId() + "\nCall Date: " + data.get(position).getCallDate() + "\nCall Time: " + data.get(position).getCallTime() + "\nFinish Time: " + data.get(position).getFinishTime() + "\nProblem: " + data.get(position).getProblem() + "\nLocation: " + data.get(position).getLocation())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .show();
            }
        });

        // Tapping anywhere on the row opens the same dialog as tapping the "more" text. This gives
        // both touch targets one identical detail view.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                AlertDialog.Builder builder;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(activity);
                }
                builder.setTitle("Call ID: " + data.get(position).getCallId())
                        .setMessage("ATM ID: " + data.get(position).getAtmId() + "\nCall Date: " + data.get(position).getCallDate() + "\nCall Time: " + data.get(position).getCallTime() + "\nFinish Time: " + data.get(position).getFinishTime() + "\nProblem: " + data.get(position).getProblem() + "\nLocation: " + data.get(position).getLocation())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .show();
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so rows appear or disappear only after
        // the RecyclerView is notified of a change in its size.
        return data.size();
    }



    /**
     * Looks up the row's text views once per holder, so each bind only sets text and listeners.
     */
    class CallDoneViewHolder extends RecyclerView.ViewHolder {

        TextView tvCdCallId, tvCdAtmId, tvCdCdate, tvCdCtime, tvCdFtime, tvCdProblem, tvCdLocation, tvMore;

        public CallDoneViewHolder(View itemView) {
            super(itemView);
            tvCdCallId = (TextView) itemView.findViewById(R.id.tv_cd_call_id);
            tvCdAtmId = (TextView) itemView.findViewById(R.id.tv_cd_atm_id);
            tvCdCdate = (TextView) itemView.findViewById(R.id.tv_cd_cdate);
            tvCdCtime = (TextView) itemView.findViewById(R.id.tv_cd_ctime);
            tvCdFtime = (TextView) itemView.findViewById(R.id.tv_cd_ftime);
            tvCdProblem = (TextView) itemView.findViewById(R.id.tv_cd_problem);
            tvMore = (TextView) itemView.findViewById(R.id.tv_cd_more);
        }
    }
}
