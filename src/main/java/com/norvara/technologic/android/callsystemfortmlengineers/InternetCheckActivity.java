/*
 * Shown when SplashActivity finds no active network: the button restarts the splash check, and
 * Back closes the app.
 */
package com.norvara.technologic.android.callsystemfortmlengineers;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class InternetCheckActivity extends AppCompatActivity {

    private Button btnTryAgain;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_check);

        actionBar = getSupportActionBar();
        actionBar.hide();

        btnTryAgain = (Button) findViewById(R.id.tryagain);
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Goes back through SplashActivity so the connection and login checks run again
                // rather than opening a later screen directly.
                startActivity(new Intent(getApplicationContext(),SplashActivity.class));

            }
        });
    }



    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed() {

        // Closes this activity and those below it in the task, so Back exits instead of returning
        // to the splash.
        finishAffinity();

    }



}
