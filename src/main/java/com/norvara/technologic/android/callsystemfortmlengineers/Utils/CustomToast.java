package com.norvara.technologic.android.callsystemfortmlengineers.Utils;

import android.app.Activity;
import android.widget.Toast;

public class CustomToast {

    public void customToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
