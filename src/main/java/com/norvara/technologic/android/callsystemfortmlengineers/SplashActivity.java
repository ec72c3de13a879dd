/*
 * Splash screen that decides where the app starts: a background thread checks for an active
 * network, then opens InternetCheckActivity if there is none, HomeActivity if the saved "logged"
 * flag is true, or LoginActivity otherwise. The splash closes itself as soon as it is paused, so
 * it never stays in the back stack.
 */
package com.norvara.technologic.android.callsystemfortmlengineers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    String connectionStatus;
    boolean wificonnected;
    boolean mobileconnected;
    SplashActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        /*
         * Showing splashscreen while checking the connection and
         * the saved login before launching the next screen
         */
        activity = this;

        // The check runs off the main thread; sleep(1) pauses it for one millisecond before
        // routing.
        new Thread(){
            public void run(){
                super.run();

                try
                {
                    sleep(1);
                    connectionStatus=connection();
                    // Only the "no connection" result changes the route; Wi-Fi, mobile and other
                    // connected results all go on to the login check.
                    if(connectionStatus.equalsIgnoreCase("no connection"))
                    {
                        startActivity(new Intent(getApplicationContext(),InternetCheckActivity.class));
                    }else{
                        SharedPreferences sp = getSharedPreferences("authentication", Context.MODE_PRIVATE);
                        // The flag must exist and be true; a missing key or false opens the login
                        // screen.
                        if (sp.contains("logged") && sp.getBoolean("logged", false))
                        {
                            startActivity(new Intent(activity, HomeActivity.class));
                        } else
                            {
                            startActivity(new Intent(activity,LoginActivity.class));
                        }
                    }
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Opening the next screen pauses the splash, and finishing here keeps Back from returning
        // to it.
        finish();
    }

    private String connection(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the check below turns
        // into "no connection".
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo !=null && networkInfo.isConnected()) {
            wificonnected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            mobileconnected = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            if (wificonnected) {
                return "wifi data connected";
            } else if (mobileconnected) {
                return "mobile data connected";
            }
            // Covers connected networks that are neither Wi-Fi nor mobile, such as Ethernet; they
            // still count as online.
            return "network connected";
        }
        return "no connection";
    }
}
