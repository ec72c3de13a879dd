package com.norvara.technologic.android.callsystemfortmlengineers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.norvara.technologic.android.callsystemfortmlengineers.models.CallAssignModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public Backend backend = new Backend();

    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        Backend.logIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final TextView total = (TextView) home.findViewById(R.id.tv_total_assign);
        Backend.await(() -> total.getText().length() > 0);
    }

    @Test
    public void showsEngineerAndAssignedCallsThatShowOpens() throws Exception {
        assertEquals("Welcome :  Arif Hossain", ((TextView) home.findViewById(R.id.tv_eng_name)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_total_assign)).getText().toString());

        home.findViewById(R.id.btn_ac_show).performClick();
        Intent show = Backend.nextStarted();
        assertEquals(AssignCallActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("2", show.getStringExtra("total"));
        ArrayList<CallAssignModel> calls = (ArrayList<CallAssignModel>) show.getSerializableExtra("callAssignList");
        assertEquals("101", calls.get(0).getCallId());
        assertEquals("Gulshan 1, Dhaka", calls.get(1).getLocation());
        assertEquals(2, calls.size());
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() throws Exception {
        home.findViewById(R.id.btn_logout).performClick();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("authentication", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), Backend.nextStarted().getComponent().getClassName());
    }
}
