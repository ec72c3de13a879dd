/*
 * Shows each assigned call as one row of a RecyclerView and opens SetStatusActivity for that call
 * when the row's button is tapped. The constructor keeps the activity and the list of
 * CallAssignModel entries. onCreateViewHolder inflates layout_call_assign into a
 * CallAssignViewHolder, which finds the row's views once. onBindViewHolder then copies five model
 * fields into those views for a given position. getItemCount reports the list size, so the list
 * passed in must not be null.
 */
package com.norvara.technologic.android.callsystemfortmlengineers.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvara.technologic.android.callsystemfortmlengineers.R;
import com.norvara.technologic.android.callsystemfortmlengineers.SetStatusActivity;
import com.norvara.technologic.android.callsystemfortmlengineers.models.CallAssignModel;

import java.util.ArrayList;

public class CallAssignAdapter extends RecyclerView.Adapter<CallAssignAdapter.CallAssignViewHolder> {
    private Activity activity;
    private ArrayList<CallAssignModel> data;

    private LayoutInflater inflater = null;
    public Resources res;

    /**
     * The list is stored by reference, so items added or removed later appear only after the
     * RecyclerView is notified. The inflater is taken once from the activity and reused for every
     * row.
     */
    public CallAssignAdapter(Activity activity, ArrayList<CallAssignModel> data) {
        this.activity = activity;
        this.data = data;

        inflater = LayoutInflater.from(activity);
    }

    @Override
    public CallAssignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout parameters from the
        // RecyclerView but leaves attaching it to the RecyclerView.
        View view = inflater.inflate(R.layout.layout_call_assign, parent, false);
        CallAssignViewHolder holder = new CallAssignViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(CallAssignViewHolder holder, int position) {
        // The id is copied into a final local, so the listener made for this binding sends the id
        // the row had when it was bound. Rebinding the holder sets a new listener.
        final String call_id = data.get(position).getCallId();

        holder.tvCaCallId.setText(call_id);
        holder.tvCaAtmId.setText(data.get(position).getAtmId());
        holder.tvCaCtime.setText(data.get(position).getCallTime());
        holder.tvCaProblem.setText(data.get(position).getProblem());
        holder.tvCaLocation.setText(data.get(position).getLocation());
        holder.btnCaStatus.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent in = new Intent(activity, SetStatusActivity.class);
                // The started activity can read the id back only under the key "call_id".
                in.putExtra("call_id",call_id);
                activity.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up the six views once per holder, so that each bind only sets text and a listener.
     */
    class CallAssignViewHolder extends RecyclerView.ViewHolder {

        TextView tvCaCallId, tvCaAtmId, tvCaCtime, tvCaProblem, tvCaLocation;
        Button btnCaStatus;

        public CallAssignViewHolder(View itemView) {
            super(itemView);
            tvCaCallId = (TextView) itemView.findViewById(R.id.tv_ca_call_id);
            tvCaAtmId = (TextView) itemView.findViewById(R.id.tv_ca_atm_id);
            tvCaCtime = (TextView) itemView.findViewById(R.id.tv_ca_ctime);
            tvCaProblem = (TextView) itemView.findViewById(R.id.tv_ca_problem);
            tvCaLocation = (TextView) itemView.findViewById(R.id.tv_ca_location);
            btnCaStatus = (Button) itemView.findViewById(R.id.btn_ca_status);

        }
    }
}
