/*
 * Lists the calls an engineer completed between two dates. The engineer name and both dates come
 * from the Intent, usually from DatePickerActivity. fetchData posts them to Links.callsURL with
 * auth_state "completed_call". A "Success" reply fills the total label and turns each "data" entry
 * into a CallDoneModel, then populate attaches the finished list to the RecyclerView. Any other
 * status shows the "no data" layout instead. Home and logout behave as on the other screens.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norvara.technologic.android.callsystemfortmlengineers.Utils.CustomToast;
import com.norvara.technologic.android.callsystemfortmlengineers.Utils.Links;
import com.norvara.technologic.android.callsystemfortmlengineers.adapters.CallDoneAdapter;
import com.norvara.technologic.android.callsystemfortmlengineers.models.CallDoneModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedCallActivity extends AppCompatActivity implements View.OnClickListener {

    CompletedCallActivity activity;

    ImageView ivhome, ivlogout;
    private String eng_name, fdate, tdate, total;
    private TextView tvTotal;
    private RecyclerView rvCd;
    private LinearLayout llNoCall;
    CallDoneAdapter cdAdapter;
    private ArrayList<CallDoneModel> callDoneList;
    private AdView mAdView;

    CustomToast customToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_call);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        activity = this;
        customToast=new CustomToast();

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent in=getIntent();
        // The three values are read only when fdate and tdate are present. eng_name is read
        // without its own check, so it is null if that extra is absent.
        if (in.hasExtra("fdate") && in.hasExtra("tdate") && in.hasExtra("tdate")) {
            eng_name=in.getStringExtra("eng_name");
            fdate=in.getStringExtra("fdate");
            tdate=in.getStringExtra("tdate");
        }

        rvCd=(RecyclerView)findViewById(R.id.rv_cd);
        tvTotal = (TextView) findViewById(R.id.tv_cd_total);
        ivhome = (ImageView) findViewById(R.id.iv_home);
        ivlogout = (ImageView) findViewById(R.id.iv_logout);
        llNoCall=(LinearLayout)findViewById(R.id.ll_no_data);

        // Must come after the findViewById calls, because the response callback writes to rvCd,
        // tvTotal and llNoCall.
        fetchData();

        ivhome.setOnClickListener(this);
        ivlogout.setOnClickListener(this);
    }

    private void fetchData() {
        // A fresh list for each fetch, so results from an earlier call are never mixed in.
        callDoneList=new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Links.callsURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("Success")) {
                        // total is shown exactly as the server sends it. It is not recounted from
                        // the array.
                        total = jsonObject.getString("total");
                        tvTotal.setText("Total Done Call between selected date: "+total);
                        JSONArray arrData=jsonObject.getJSONArray("data");

                        // All seven keys are required in every entry. One missing key throws
                        // JSONException, which skips populate, so no rows appear and the error
                        // toast is shown instead.
                        for (int i=0;i<arrData.length();i++){
                            JSONObject objData=arrData.getJSONObject(i);
                            String call_id=objData.getString("call_id");
                            String atm_id=objData.getString("atm_id");
                            String call_date=objData.getString("call_date");
                            String call_time=objData.getString("call_time");
                            String finish_time=objData.getString("finish_time");
                            String problem=objData.getString("problem");
                            String location =objData.getString("location");

                            CallDoneModel model =new CallDoneModel(call_id, atm_id, call_date, call_time, finish_time, problem, location);
                            callDoneList.add(model);
                            // The visibility switch happens inside the loop. A "Success" reply
                            // with an empty "data" array leaves both views at their layout
                            // defaults.
                            rvCd.setVisibility(View.VISIBLE);
                            llNoCall.setVisibility(View.GONE);
                        }
                        // Called after the loop so the adapter receives the complete list in one
                        // go.
                        populate();
                    }
                    else {
                        // Unlike the success branch, only the bare number is shown, with no
                        // descriptive prefix.
                        tvTotal.setText("0");
                        rvCd.setVisibility(View.GONE);
                        llNoCall.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    String message = "Something went wrong.\nPlease try again later.";
                    customToast.customToast(activity, message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = "Check Internet Connection";
                customToast.customToast(activity, message);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("auth_state", "completed_call");
                params.put("eng_name", eng_name);
                params.put("fdate", fdate);
                params.put("tdate", tdate);
                return params;
            }
        };
        MySingleton.getInstance(activity).addToRequestQue(stringRequest);
    }

    /**
     * Builds a new adapter and layout manager on each call rather than updating an existing
     * adapter.
     */
    private void populate() {
        cdAdapter= new CallDoneAdapter(activity,callDoneList);
        rvCd.setLayoutManager(new LinearLayoutManager(this));
        rvCd.setAdapter(cdAdapter);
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
    }

    private void logout() {
        SharedPreferences sp = getSharedPreferences("authentication", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
        startActivity(new Intent(activity, LoginActivity.class));
        finish();
    }
}
