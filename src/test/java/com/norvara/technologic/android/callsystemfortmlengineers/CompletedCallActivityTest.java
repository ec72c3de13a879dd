package com.norvara.technologic.android.callsystemfortmlengineers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CompletedCallActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        Backend.logIn();
    }

    private CompletedCallActivity open(String from, String to) throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CompletedCallActivity.class)
                .putExtra("eng_name", "Arif Hossain").putExtra("fdate", from).putExtra("tdate", to);
        CompletedCallActivity activity = Robolectric.buildActivity(CompletedCallActivity.class, in).setup().get();
        final TextView total = (TextView) activity.findViewById(R.id.tv_cd_total);
        Backend.await(() -> total.getText().length() > 0);
        return activity;
    }

    @Test
    public void listsCallsInRangeAndRowShowsDetails() throws Exception {
        CompletedCallActivity activity = open("2026-11-20", "2026-11-25");
        assertEquals("Total Done Call between selected date: 2", ((TextView) activity.findViewById(R.id.tv_cd_total)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_cd);
        View row = Backend.row(list, 1);
        assertEquals(2, list.getChildCount());
        assertEquals("12:40", ((TextView) row.findViewById(R.id.tv_cd_ftime)).getText().toString());

        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String details = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(details, details.contains("Location: Banani 11, Dhaka"));
    }

    @Test
    public void emptyRangeShowsNoDataView() throws Exception {
        CompletedCallActivity activity = open("2026-01-01", "2026-01-31");
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_cd_total)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_cd).getVisibility());
    }
}
