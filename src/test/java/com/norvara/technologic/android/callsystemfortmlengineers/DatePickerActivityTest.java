package com.norvara.technologic.android.callsystemfortmlengineers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatePickerActivityTest {

    private DatePickerActivity open() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DatePickerActivity.class).putExtra("eng_name", "Arif Hossain");
        return Robolectric.buildActivity(DatePickerActivity.class, in).setup().get();
    }

    private void pick(DatePickerActivity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doneWithoutDatesAsksForThem() {
        DatePickerActivity activity = open();
        pick(activity, R.id.et_from, 2026, 2, 5);
        activity.findViewById(R.id.btn_dp_done).performClick();
        assertEquals("Select date first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pickedDatesOpenCompletedCallsPadded() throws Exception {
        DatePickerActivity activity = open();
        pick(activity, R.id.et_from, 2026, 2, 5);
        pick(activity, R.id.et_to, 2026, 10, 19);
        activity.findViewById(R.id.btn_dp_done).performClick();

        Intent next = Backend.nextStarted();
        assertEquals(CompletedCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2026-03-05", next.getStringExtra("fdate"));
        assertEquals("2026-11-19", next.getStringExtra("tdate"));
        assertEquals("Arif Hossain", next.getStringExtra("eng_name"));
    }
}
