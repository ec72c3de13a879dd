package com.norvara.technologic.android.callsystemfortmlengineers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvara.technologic.android.callsystemfortmlengineers.models.CallAssignModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AssignCallActivityTest {

    @Test
    public void showsEachCallAndItsButtonOpensSetStatus() throws Exception {
        ArrayList<CallAssignModel> calls = new ArrayList<>();
        calls.add(new CallAssignModel("101", "ATM-0101", "09:30", "Cash jam", "Motijheel"));
        calls.add(new CallAssignModel("102", "ATM-0102", "11:15", "Card reader fault", "Gulshan"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AssignCallActivity.class);
        in.putExtra("callAssignList", calls);
        in.putExtra("total", "2");
        AssignCallActivity activity = Robolectric.buildActivity(AssignCallActivity.class, in).setup().get();

        assertEquals("Total: 2", ((TextView) activity.findViewById(R.id.tv_ca_total)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ca);
        View row = Backend.row(list, 1);
        assertEquals(2, list.getChildCount());
        assertEquals("ATM-0102", ((TextView) row.findViewById(R.id.tv_ca_atm_id)).getText().toString());
        assertEquals("Gulshan", ((TextView) row.findViewById(R.id.tv_ca_location)).getText().toString());

        row.findViewById(R.id.btn_ca_status).performClick();
        Intent next = Backend.nextStarted();
        assertEquals(SetStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("call_id"));
    }
}
