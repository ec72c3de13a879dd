/*
 * Home screen for a signed-in engineer: it reads the name and id saved in the "authentication"
 * preferences, shows a welcome line, and asks the server for the calls assigned to that name each
 * time the screen resumes or is pulled down. fetchData fills callAssignList and the total, which
 * acShow later hands to AssignCallActivity. The other controls open the date picker for completed
 * calls, open the password screen, or log out. The Volley callbacks update the views and stop the
 * refresh spinner.
 */
package com.norvara.technologic.android.callsystemfortmlengineers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.norvara.technologic.android.callsystemfortmlengineers.models.CallAssignModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener
{

    HomeActivity activity;
    CustomToast customToast;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvEngName, tvTotal, tvPass;
    /**
     * total stays null until the first successful fetch; acShow uses that, and the value "0", to
     * decide whether to open the list screen.
     */
    private String eng_name, id, total = null;
    private Button btnShow, btnCompleted;
    private ImageView ivLogout,ivPass;
    /**
     * Refilled by every successful fetch and passed whole to AssignCallActivity, so it always
     * holds the latest server list, not an accumulated one.
     */
    private ArrayList<CallAssignModel> callAssignList;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        activity = this;
        customToast = new CustomToast();

        callAssignList = new ArrayList<>();

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SharedPreferences sp = getSharedPreferences("authentication", Context.MODE_PRIVATE);
        // Both keys must be present; otherwise eng_name and id stay null, the welcome line is
        // blank and the fetch sends a null "assign" value.
        if (sp.contains("name") && sp.contains("id"))
        {
            eng_name = sp.getString("name", null);
            id = sp.getString("id", null);
        }

        tvEngName = (TextView) findViewById(R.id.tv_eng_name);
        tvTotal = (TextView) findViewById(R.id.tv_total_assign);
        tvPass = (TextView) findViewById(R.id.tv_cpass);
        ivPass = (ImageView) findViewById(R.id.iv_cpass);
        ivLogout = (ImageView) findViewById(R.id.btn_logout);
        btnShow = (Button) findViewById(R.id.btn_ac_show);
        btnCompleted = (Button) findViewById(R.id.btn_completed);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sw_home);

        callAssignList.clear();

        if (eng_name != null)
        {
            tvEngName.setText("Welcome :  " + eng_name);
        } else
            tvEngName.setText("");


        // The spinner is shown at once because onResume runs right after onCreate and calls
        // fetchData, so the first load happens without a pull gesture.
        refreshLayout.setRefreshing(true);
        // items refresh
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });

        ivLogout.setOnClickListener(this);
        btnShow.setOnClickListener(this);
        btnCompleted.setOnClickListener(this);
        tvPass.setOnClickListener(this);
        ivPass.setOnClickListener(this);

    }  // onCreate

    // loads the calls assigned to this engineer
    private void fetchData() {


        // Set again here because the swipe gesture and onResume both reach this method; each
        // response path below turns it off.
        refreshLayout.setRefreshing(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Links.callsURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");

                    // Any status other than "Success" is treated as "nothing assigned": the show
                    // button is hidden and the count reads 0.
                    if (status.equals("Success")) {
                        total = jsonObject.getString("total");
                        tvTotal.setText(total);
                        btnShow.setVisibility(View.VISIBLE);

                        JSONArray arrData = jsonObject.getJSONArray("data");
                        // Cleared before the loop so a refresh replaces the old calls instead of
                        // appending duplicates; for example, a reply with total "3" and three data
                        // objects leaves exactly three models.
                        callAssignList.clear();

                        for (int i = 0; i < arrData.length(); i++)
                        {
                            JSONObject objData = arrData.getJSONObject(i);
                            String call_id = objData.getString("call_id");
                            String atm_id = objData.getString("atm_id");
                            String call_time = objData.getString("call_time");
                            String problem = objData.getString("problem");
                            String location = objData.getString("location");

                            CallAssignModel model = new CallAssignModel(call_id, atm_id, call_time, problem, location);

                            callAssignList.add(model);
                        }
                    } else {
                        btnShow.setVisibility(View.GONE);
                        tvTotal.setText("0");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    String message = "Something went wrong,\nPlease try again later";
                    customToast.customToast(activity, message);
                }

                // Outside the try so the spinner stops after a parse failure as well as after a
                // good reply.
                refreshLayout.setRefreshing(false);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = "Check Internet Connection";
                customToast.customToast(activity, message);
                refreshLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("assign", eng_name);
                params.put("auth_state", "assign_call");

                return params;
            }
        };

        MySingleton.getInstance(activity).addToRequestQue(stringRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_ac_show:
                acShow();
                break;

            case R.id.btn_completed:
                completed();
                break;

            case R.id.btn_logout:
                logout();
                break;

            // The password label and its icon share one action, so either tap opens the same
            // screen.
            case R.id.tv_cpass:
                cpass();
                break;

            case R.id.iv_cpass:
                cpass();
                break;
        }
    }

    private void cpass()
    {
        Intent intent = new Intent(activity,ChangePasswordActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }

    private void logout() {

        // Clearing the whole "authentication" file also removes the "logged" flag that
        // SplashActivity checks, so the next launch goes to the login screen.
        SharedPreferences sp = getSharedPreferences("authentication",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
        startActivity(new Intent(activity,LoginActivity.class));
        // finish keeps this screen out of the back stack after logging out.
        finish();
    }

    private void acShow() {

        Intent in = new Intent(activity,AssignCallActivity.class);
        // putting extra to another activity
        in.putExtra("callAssignList", callAssignList);
        // Nothing opens until a fetch has succeeded with a non-zero total; with total "0" or null
        // the tap is ignored.
        if (total!=null)
        {
            if (!total.equals("0")) {
                in.putExtra("total",total);
                startActivity(in);
            }
        }
    }

    private void completed()
    {
        Intent in = new Intent(activity,DatePickerActivity.class);
        in.putExtra("eng_name",eng_name);
        startActivity(in);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the count reflects calls
        // closed elsewhere, for example from SetStatusActivity.
        fetchData();
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
        // finishAffinity exists from API 16; it closes the remaining activities of this task so
        // Back leaves the app instead of revealing earlier screens.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            finishAffinity();
        }

    }
}
