/*
 * Shows the assigned calls handed over by the starting Intent in a RecyclerView, with a total line
 * above it, and offers home and logout icons. onCreate reads the list and total, builds the
 * adapter once from that list and wires both icons to onClick. If either extra is missing, neither
 * is read: the list stays empty and total stays null, so the label reads "Total: null".
 */
package com.norvara.technologic.android.callsystemfortmlengineers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvara.technologic.android.callsystemfortmlengineers.Utils.CustomToast;
import com.norvara.technologic.android.callsystemfortmlengineers.adapters.CallAssignAdapter;
import com.norvara.technologic.android.callsystemfortmlengineers.models.CallAssignModel;

import java.util.ArrayList;

public class AssignCallActivity extends AppCompatActivity implements View.OnClickListener {

    AssignCallActivity activity;
    ImageView ivhome, ivlogout;
    RecyclerView rvCallAssign;
    CallAssignAdapter caAdapter;
    private ArrayList<CallAssignModel> callAssignList;
    CustomToast customToast;
    private String total;
    private TextView tvCaTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_call);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        activity = this;
        customToast = new CustomToast();
        callAssignList= new ArrayList<>();
        tvCaTotal= (TextView) findViewById(R.id.tv_ca_total);
        ivhome = (ImageView) findViewById(R.id.iv_home);
        ivlogout = (ImageView) findViewById(R.id.iv_logout);

        Intent in=getIntent();
        // Both extras must be present. If only one is sent, neither is used.
        if (in.hasExtra("callAssignList") && in.hasExtra("total")) {
            // Unchecked cast: the extra must have been stored as an ArrayList of CallAssignModel,
            // or a ClassCastException is thrown here.
            callAssignList = (ArrayList<CallAssignModel>) in.getSerializableExtra("callAssignList");
            total=in.getStringExtra("total");
        }

        tvCaTotal.setText("Total: "+total);
        rvCallAssign=(RecyclerView)findViewById(R.id.rv_ca);
        // The adapter keeps the list it is given here, and nothing in this class rebuilds it
        // later.
        caAdapter= new CallAssignAdapter(activity, callAssignList);
        rvCallAssign.setLayoutManager(new LinearLayoutManager(this));
        rvCallAssign.setAdapter(caAdapter);


        ivhome.setOnClickListener(this);
        ivlogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                home();
                break;
            case R.id.iv_logout:
                logout();
                break;
            default:
                break;
        }

    }
    private void home() {
        startActivity(new Intent(activity, HomeActivity.class));
        // finishAffinity exists only from API 16. On older devices this screen stays on the back
        // stack under HomeActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
    }

    private void logout() {
        SharedPreferences sp = getSharedPreferences("authentication", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear removes every key in the "authentication" file, not just the login flag. apply
        // writes to disk in the background.
        editor.clear();
        editor.apply();
        startActivity(new Intent(activity, LoginActivity.class));
        // Only this activity is finished, so earlier screens still sit below LoginActivity.
        finish();
    }
}
