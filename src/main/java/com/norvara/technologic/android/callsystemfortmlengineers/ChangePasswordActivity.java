/*
 * Changes the engineer's password. The stored password and username come from the "authentication"
 * preferences and the engineer id from the Intent. validate checks the three input fields against
 * the stored password, and cPass then posts the id and new password to Links.authURL through the
 * MySingleton queue. A "Success" reply wipes the stored credentials and restarts the task at
 * LoginActivity with the username prefilled. Any other status text is shown as a toast. validate
 * must run before the request is built, because it sets the password field that getParams reads. A
 * banner ad is also loaded.
 */
package com.norvara.technologic.android.callsystemfortmlengineers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    Activity activity;

    ImageView ivHome, ivLogout;
    private Button btnChange;
    private EditText etCPass, etNPass, etNAPass;
    /**
     * sPass is the saved password used only for the comparison in validate. password is filled
     * only when validate succeeds.
     */
    private String id, username, sPass, password;
    private TextView tvError;

    private AdView mAdView;

    CustomToast customToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        activity=this;
        customToast=new CustomToast();

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SharedPreferences sp= getSharedPreferences("authentication", MODE_PRIVATE);
        // If either key is missing, sPass stays null. cPass.equals(null) is then false, so every
        // attempt fails with "Password didn't match".
        if (sp.contains("password") && sp.contains("username")) {
            sPass = sp.getString("password", null);
            username = sp.getString("username", null);
        }

        Intent intent=getIntent();
        // Without this extra, id stays null and is sent as such in getParams.
        if (intent.hasExtra("id"))
            id=intent.getStringExtra("id");

        ivHome=(ImageView)findViewById(R.id.iv_cpassword_home);
        ivLogout=(ImageView)findViewById(R.id.iv_cpassword_logout);
        btnChange=(Button)findViewById(R.id.btn_change_password);
        tvError=(TextView)findViewById(R.id.tv_cpass_error);
        tvError.setVisibility(View.GONE);
        etCPass=(EditText)findViewById(R.id.et_input_current_password);
        etNPass=(EditText)findViewById(R.id.et_input_new_password);
        etNAPass=(EditText)findViewById(R.id.et_confirm_new_password);
        etCPass.setTextColor(Color.parseColor("#FFFFFF"));
        etNPass.setTextColor(Color.parseColor("#FFFFFF"));
        etNAPass.setTextColor(Color.parseColor("#FFFFFF"));

        ivHome.setOnClickListener(this);
        ivLogout.setOnClickListener(this);
        btnChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cpassword_home:
                home();
                break;
            case R.id.iv_cpassword_logout:
                logout();
                break;
            case R.id.btn_change_password:
                cPass();
                break;
            default:
                break;
        }
    }

    /**
     * Sends nothing when validate returns false. Otherwise the request is queued and the reply
     * arrives asynchronously through the listeners below.
     */
    private void cPass() {
        if (validate()) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Links.authURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        // An exact, case-sensitive match is required. Any other text, even
                        // "success", goes to the else branch.
                        if (status.equals("Success")) {
                            SharedPreferences sp = getSharedPreferences("authentication", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // Wiping the preferences drops the old saved password, so the next
                            // sign-in stores the new one.
                            editor.clear();
                            editor.apply();
                            Intent intent = new Intent(activity, LoginActivity.class);
                            // username was copied into a field in onCreate, so it is still
                            // available after the preferences are cleared.
                            intent.putExtra("username",username);
                            startActivity(intent);
                            // Closes every activity in the task, so Back cannot return to a screen
                            // from the old session.
                            finishAffinity();
                        } else
                            customToast.customToast(activity, status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        String message = "Something went wrong,\nPlease try again later";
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
                    params.put("auth_state", "eng_pass_change");
                    params.put("id", id);
                    params.put("password", password);
                    return params;
                }
            };
            MySingleton.getInstance(activity).addToRequestQue(stringRequest);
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

    /**
     * Checks run in order: all fields non-empty, then new password length, then both matches. The
     * first failure sets tvError and returns false. Inputs are trimmed first, so a current "abcd"
     * typed as " abcd " still matches. For example, current "abcd" with sPass "abcd", new "pass1"
     * and confirm "pass1" gives true and password "pass1". A new password "abc" is 3 long and
     * fails at the length step.
     */
    public boolean validate() {
        boolean valid = true;
        String cPass = etCPass.getText().toString().trim();
        String nPass = etNPass.getText().toString().trim();
        String nAPass = etNAPass.getText().toString().trim();
        if (!cPass.isEmpty() && !nPass.isEmpty() && !nAPass.isEmpty()) {
            // Only the length of the trimmed new password is tested, 4 to 25 inclusive. Its
            // characters are not inspected.
            if (nPass.length()>=4 && nPass.length()<=25) {
                // A confirm mismatch and a wrong current password both produce the same message.
                if (nPass.equals(nAPass) && cPass.equals(sPass)) {
                    etCPass.setError(null);
                    etNPass.setError(null);
                    etNAPass.setError(null);
                    password = nPass;
                } else {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("Password didn't match");
                    valid = false;
                }
            } else {
                tvError.setVisibility(View.VISIBLE);
                tvError.setText("password should contain 4 to 25 alphanumeric characters");
                valid = false;
            }
        } else {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText("Field can't be empty");
            valid = false;
        }
        return valid;
    }
}
