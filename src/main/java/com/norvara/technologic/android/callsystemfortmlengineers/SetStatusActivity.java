/*
 * Lets the engineer close out one call: the call id arrives as an intent extra, the engineer's
 * name comes from the "authentication" preferences, and the chosen radio button plus a remark are
 * posted to the server. A "Not Done" status requires a non-empty reason, while "Done" accepts an
 * empty remark. On a "Success" reply the app returns to HomeActivity; any other reply returns to
 * AssignCallActivity. The header icons go home or log out the same way HomeActivity does.
 */
package com.norvara.technologic.android.callsystemfortmlengineers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norvara.technologic.android.callsystemfortmlengineers.Utils.CustomToast;
import com.norvara.technologic.android.callsystemfortmlengineers.Utils.Links;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetStatusActivity extends AppCompatActivity implements View.OnClickListener
{
    SetStatusActivity activity;
    CustomToast customToast;

    private RadioGroup rgStatus;
    private RadioButton rbDone, rbNotDone;
    private Button btnSet;
    private EditText etRemark;
    /**
     * call_id is required from the starting intent; eng_name comes from preferences and may stay
     * null if the "name" key is absent.
     */
    private String call_id, eng_name;
    private AdView mAdView;


    ImageView ivHome,ivLogout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_status);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        activity = this;
        customToast = new CustomToast();

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent in = getIntent();
        if (in.hasExtra("call_id"))
        {
            call_id = in.getStringExtra("call_id");
        } else
            {
            // finish does not stop the rest of onCreate, so the views below are still set up
            // before the activity closes.
            finish();
        }

        SharedPreferences sp = getSharedPreferences("authentication", Context.MODE_PRIVATE);
        if (sp.contains("name")) {
            eng_name = sp.getString("name", null);
        }

        rgStatus = (RadioGroup) findViewById(R.id.rg_status);
        rbDone = (RadioButton) findViewById(R.id.rb_ca_done);
        rbNotDone = (RadioButton) findViewById(R.id.rb_ca_not_done);

        ivHome = (ImageView) findViewById(R.id.iv_ca_set_home);
        ivLogout = (ImageView) findViewById(R.id.iv_ca_set_logout);

        btnSet = (Button) findViewById(R.id.btn_ca_set);
        etRemark = (EditText) findViewById(R.id.et_ca_remark);

        ivHome.setOnClickListener(this);
        ivLogout.setOnClickListener(this);
        btnSet.setOnClickListener(this);
        rbNotDone.setOnClickListener(this);
        rbDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_ca_set:
                setStatus();
                break;

            case R.id.iv_ca_set_home:
                home();
                break;

            case R.id.iv_ca_set_logout:
                logout();
                break;

            case R.id.rb_ca_done:
                Remark("done");
                break;

            case R.id.rb_ca_not_done:
                Remark("ndone");
                break;
        }
    }

    /**
     * Selecting either radio button makes the remark field visible; the "ndone" choice also
     * changes the hint so the engineer knows a reason is expected.
     */
    private void Remark(String status)
    {
        if(status == "ndone")
        {
            etRemark.setHint("Please write the reason here");
            etRemark.setVisibility(View.VISIBLE);
        }
        else {
            etRemark.setHint("Remarks");
            etRemark.setVisibility(View.VISIBLE);
        }

    }

    private void setStatus()
    {
        String status;
        String remark;

        // NO_ID means neither radio button in the group has been picked yet.
        if (rgStatus.getCheckedRadioButtonId() == View.NO_ID) {
            String message = "Select One Radio Button First";
            customToast.customToast(activity, message);
        } else
        {
            status = null;
            remark = "";
            if (rbDone.isChecked()) {
                status = "Done";
                // For "Done" the remark is optional, so an empty trimmed string is sent as is.
                remark = etRemark.getText().toString().trim();
            } else if (rbNotDone.isChecked()) {
                status = "Not Done";

                // For "Not Done" a blank reason stops the submit here; for example, a remark of
                // only spaces trims to empty, validate shows "Write reason first" and no request
                // is made.
                if (!validate())
                {
                    return;
                }

                remark = etRemark.getText().toString().trim();
            }

            // Reached only if the group reports a checked id that matches neither known button.
            if (status == null) {
                String message = "Select One Radio Button First";
                customToast.customToast(activity, message);
            } else {
                // Copied into final locals because the anonymous request class below can only
                // capture effectively final variables.
                final String finalStatus = status;
                final String finalRemark = remark;
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Links.usersURL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            if (status.equals("Success")) {
                                String message = "Successful";
                                customToast.customToast(activity, message);
                                startActivity(new Intent(activity, HomeActivity.class));
                                finish();
                            } else {
                                // Any non-success status sends the engineer back to the
                                // assigned-call list rather than leaving them on this form.
                                startActivity(new Intent(activity, AssignCallActivity.class));
                                String message = "Something went wrong\nPlease try again later";
                                customToast.customToast(activity, message);
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            String message = "Something went wrong\nPlease try again later";
                            customToast.customToast(activity, message);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the activity stays open with its inputs intact, so
                        // the same submit can be retried.
                        String message = "Check Internet Connection";
                        customToast.customToast(activity, message);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        // The server distinguishes this request by auth_state; call_id and
                        // eng_name identify which call is being closed and by whom.
                        params.put("auth_state", "set_status");
                        params.put("status", finalStatus);
                        params.put("call_id", call_id);
                        params.put("eng_name", eng_name);
                        params.put("remark", finalRemark);

                        return params;
                    }
                };

                MySingleton.getInstance(activity).addToRequestQue(stringRequest);
            }
        }
    }

    /**
     * Returns false only when the trimmed remark is empty, showing a message before returning.
     */
    private boolean validate() {
        boolean valid = true;

        String remark = etRemark.getText().toString().trim();
        if ( remark.isEmpty()) {
            valid = false;
            String message = "Write reason first";
            customToast.customToast(activity, message);
        }
        return valid;
    }

    private void home() {
        startActivity(new Intent(activity,HomeActivity.class));
        // finishAffinity needs API 16; on older devices this screen stays in the back stack behind
        // the new HomeActivity.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            finishAffinity();
        }
    }

    private void logout() {
        // Clears every saved login value, including the "logged" flag read at startup, before
        // opening the login screen.
        SharedPreferences sp = getSharedPreferences("authentication",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
        startActivity(new Intent(activity,LoginActivity.class));
        finish();
    }

}
