package com.norvara.technologic.android.callsystemfortmlengineers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvara.technologic.android.callsystemfortmlengineers.Utils.CustomToast;
import com.norvara.technologic.android.callsystemfortmlengineers.Utils.Links;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    LoginActivity activity;
    CustomToast customToast;
    private EditText etUsername, etPassword;
    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        activity = this;
        customToast = new CustomToast();

        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_login);

        Intent in = getIntent();
        if (in.hasExtra("username")) {
            etUsername.setText(in.getStringExtra("username"));
        }

        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_login) {
            login();
        }
    }

    private void login() {
        final String username = etUsername.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();

        if (username.isEmpty() || password.isEmpty()) {
            customToast.customToast(activity, "Field can't be empty");
            return;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Links.authURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");

                    if (status.equals("Success")) {
                        SharedPreferences sp = getSharedPreferences("authentication", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("logged", true);
                        editor.putString("id", jsonObject.getString("id"));
                        editor.putString("name", jsonObject.getString("name"));
                        editor.putString("username", username);
                        editor.putString("password", password);
                        editor.apply();
                        startActivity(new Intent(activity, HomeActivity.class));
                        finish();
                    } else {
                        customToast.customToast(activity, status);
                    }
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("auth_state", "eng_login");
                params.put("username", username);
                params.put("password", password);
                return params;
            }
        };

        MySingleton.getInstance(activity).addToRequestQue(stringRequest);
    }
}
