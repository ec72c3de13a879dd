/*
 * Collects a from date and a to date through DatePickerDialogs opened by tapping two text fields.
 * Done formats both dates as zero-padded year-month-day strings and opens CompletedCallActivity
 * with them and the engineer name taken from the Intent. The picked dates are kept in six int
 * fields, where a day of 0 means nothing has been chosen yet. Done, Home and Logout take a single
 * View argument and are not registered as listeners in this class, which matches the signature of
 * a layout android:onClick handler.
 */
package com.norvara.technologic.android.callsystemfortmlengineers;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norvara.technologic.android.callsystemfortmlengineers.Utils.CustomToast;

import java.util.Calendar;

public class DatePickerActivity extends AppCompatActivity {

    DatePickerActivity activity;

    ImageView btnHome, btnLogout;
    EditText etfrom, etto;
    private Button btnhome, btnlogout, btndone;
    private TextView tvfrom, tvto;
    private ImageView ivfrom, ivto;

    /**
     * Months are stored 1-based, from January = 1. The fields start at 0, and Done treats a day of
     * 0 as not picked.
     */
    private int f_year, f_month, f_day, t_year, t_month, t_day;
    private String eng_name, tdate, fdate;

    private AdView mAdView;

    CustomToast customToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_picker);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        // Both date strings start empty and are rebuilt on every Done.
        tdate = fdate = "";

        findid();
        activity = this;
        customToast = new CustomToast();

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent in = getIntent();
        if (in.hasExtra("eng_name")) {
            eng_name =in.getStringExtra("eng_name");
        }

        findid();
        etfrom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                From();
            }
        });
        etto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                To();
            }
        });
    }

    /**
     * Looks up the views and forces the two date fields to white text. btndone is found here but
     * given no listener in this class.
     */
    public void findid() {
        btnHome = (ImageView) findViewById(R.id.iv_dp_home);
        btnLogout = (ImageView) findViewById(R.id.btn_dp_logout);
        btndone = (Button) findViewById(R.id.btn_dp_done);

        etfrom = (EditText) findViewById(R.id.et_from);
        etto = (EditText) findViewById(R.id.et_to);

        etfrom.setTextColor(Color.parseColor("#FFFFFF"));
        etto.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Pads month and day to two digits before joining them. For example, month 3 and day 7 become
     * "03" and "07", giving year + "-03-07". Formatting happens before the check below, so fdate
     * and tdate are rebuilt even when the user is only told to pick a date.
     */
    public void Done(View view) {
        String temp_f_month, temp_t_month, temp_f_day, temp_t_day;

        if (f_month < 10)
            temp_f_month="0"+ String.valueOf(f_month).trim();
        else
            temp_f_month=String.valueOf(f_month).trim();

        if (t_month < 10)
            temp_t_month="0"+ String.valueOf(t_month).trim();
        else
            temp_t_month=String.valueOf(t_month).trim();

        if (f_day < 10)
            temp_f_day="0"+ String.valueOf(f_day).trim();
        else
            temp_f_day=String.valueOf(f_day).trim();

        if (t_day < 10)
            temp_t_day="0"+ String.valueOf(t_day).trim();
        else
            temp_t_day=String.valueOf(t_day).trim();

        fdate= String.valueOf(f_year).trim()+"-"+temp_f_month+"-"+temp_f_day;
        tdate= String.valueOf(t_year).trim()+"-"+temp_t_month+"-"+temp_t_day;

        // Year, month and day are set together in onDateSet, so checking both days is enough to
        // tell that both dialogs were completed.
        if (t_day==0 || f_day==0) {
            String message = "Select date first";
            customToast.customToast(activity, message);
        }
        else {
            Intent it = new Intent(this, CompletedCallActivity.class);
            it.putExtra("fdate", fdate);
            it.putExtra("tdate", tdate);
            it.putExtra("eng_name", eng_name);
            startActivity(it);
        }
    }

    /**
     * The dialog opens on today's date. Calendar.MONTH and the month passed to onDateSet are both
     * 0-based, which is why 1 is added before storing.
     */
    public void To() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int tyear, int tmonth, int tday) {
                        t_year = tyear;
                        t_month = tmonth + 1;
                        t_day = tday;
                        // The field shows the unpadded form, for example year + "-3-7". Padding is
                        // applied only in Done.
                        etto.setText(t_year + "-" + t_month + "-" + t_day);
                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    public void From() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int fyear, int fmonth, int fday) {
                        f_year = fyear;
                        f_month = fmonth + 1;
                        f_day = fday;
                        etfrom.setText(f_year + "-" + f_month + "-" + f_day);
                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * On API 16 and later, every activity in the task is closed so Back cannot return here. On
     * older devices this screen stays underneath HomeActivity.
     */
    public void Home(View view) {
        startActivity(new Intent(activity, HomeActivity.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
    }

    /**
     * Removes every stored authentication key before opening LoginActivity. Only this activity is
     * finished.
     */
    public void Logout(View view) {
        SharedPreferences sp = getSharedPreferences("authentication", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
        startActivity(new Intent(activity, LoginActivity.class));
        finish();
    }
}
