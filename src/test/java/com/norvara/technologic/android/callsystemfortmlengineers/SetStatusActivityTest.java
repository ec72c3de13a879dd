package com.norvara.technologic.android.callsystemfortmlengineers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetStatusActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        Backend.logIn();
    }

    private SetStatusActivity open(String callId) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SetStatusActivity.class).putExtra("call_id", callId);
        return Robolectric.buildActivity(SetStatusActivity.class, in).setup().get();
    }

    private void setAndAwaitHome(SetStatusActivity activity) throws Exception {
        activity.findViewById(R.id.btn_ca_set).performClick();
        assertEquals(HomeActivity.class.getName(), Backend.nextStarted().getComponent().getClassName());
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
    }

    private String assignedCount() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final TextView total = (TextView) home.findViewById(R.id.tv_total_assign);
        Backend.await(() -> total.getText().length() > 0);
        return total.getText().toString();
    }

    @Test
    public void missingChoiceOrReasonSendsNothing() throws Exception {
        SetStatusActivity activity = open("101");
        activity.findViewById(R.id.btn_ca_set).performClick();
        assertEquals("Select One Radio Button First", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rb_ca_not_done).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_ca_remark).getVisibility());
        activity.findViewById(R.id.btn_ca_set).performClick();
        assertEquals("Write reason first", ShadowToast.getTextOfLatestToast());

        Thread.sleep(500);
        Backend.await(() -> true);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void doneMovesCallFromAssignedToCompleted() throws Exception {
        SetStatusActivity activity = open("101");
        activity.findViewById(R.id.rb_ca_done).performClick();
        setAndAwaitHome(activity);

        assertEquals("1", assignedCount());
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CompletedCallActivity.class)
                .putExtra("eng_name", "Arif Hossain").putExtra("fdate", "2026-12-01").putExtra("tdate", "2026-12-01");
        CompletedCallActivity completed = Robolectric.buildActivity(CompletedCallActivity.class, in).setup().get();
        final TextView total = (TextView) completed.findViewById(R.id.tv_cd_total);
        Backend.await(() -> total.getText().length() > 0);
        assertEquals("Total Done Call between selected date: 1", total.getText().toString());
    }

    @Test
    public void notDoneWithReasonIsStoredAndCallStaysAssigned() throws Exception {
        SetStatusActivity activity = open("101");
        activity.findViewById(R.id.rb_ca_not_done).performClick();
        ((EditText) activity.findViewById(R.id.et_ca_remark)).setText("No cash cassette in stock");
        setAndAwaitHome(activity);

        assertEquals("2", assignedCount());
    }
}
