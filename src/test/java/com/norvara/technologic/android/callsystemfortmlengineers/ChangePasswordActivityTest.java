package com.norvara.technologic.android.callsystemfortmlengineers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @Rule
    public Backend backend = new Backend();

    private ChangePasswordActivity activity;

    @Before
    public void open() {
        Backend.logIn();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class).putExtra("id", "1");
        activity = Robolectric.buildActivity(ChangePasswordActivity.class, in).setup().get();
    }

    private void change(String current, String password, String again) {
        ((EditText) activity.findViewById(R.id.et_input_current_password)).setText(current);
        ((EditText) activity.findViewById(R.id.et_input_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_confirm_new_password)).setText(again);
        activity.findViewById(R.id.btn_change_password).performClick();
    }

    private String error() {
        return ((TextView) activity.findViewById(R.id.tv_cpass_error)).getText().toString();
    }

    @Test
    public void invalidInputShowsItsError() {
        change("1234", "", "");
        assertEquals("Field can't be empty", error());
        change("1234", "abc", "abc");
        assertEquals("password should contain 4 to 25 alphanumeric characters", error());
        change("1234", "abcdefghijklmnopqrstuvwxyz", "abcdefghijklmnopqrstuvwxyz");
        assertEquals("password should contain 4 to 25 alphanumeric characters", error());
        change("1234", "abcd", "abce");
        assertEquals("Password didn't match", error());
        change("9999", "abcd", "abcd");
        assertEquals("Password didn't match", error());
    }

    @Test
    public void changeClearsSessionAndTheNewPasswordLogsIn() throws Exception {
        change("1234", "5678", "5678");
        Intent next = Backend.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("authentication", Context.MODE_PRIVATE).getAll().isEmpty());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("arif", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        ((EditText) login.findViewById(R.id.et_password)).setText("5678");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(HomeActivity.class.getName(), Backend.nextStarted().getComponent().getClassName());
    }
}
