package com.example.kamil.cms_frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs the activities on the JVM, so CrmServerRule's server is the only backend these
 * tests reach.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDoktorActivityTest {
    @Rule
    public CrmServerRule crm = new CrmServerRule();

    SearchDoktorActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in as this user, whose employee id 2 is checked below.
        crm.signIn("222222222222222", "2222");
        activity = Robolectric.buildActivity(SearchDoktorActivity.class).setup().get();
    }

    @Test
    public void moreThanThreeLettersListDoctorsAndATapStartsAMeeting() {
        EditText search = activity.findViewById(R.id.doctorSelectorSearch);
        ListView list = activity.findViewById(R.id.doctorSelectorList);
        // Three letters must not query: the list stays without an adapter.
        search.setText("liy");
        assertNull(list.getAdapter());

        // Upper case still matches, so the doctor search ignores case.
        search.setText("LIYE");
        assertEquals(2, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate a fresh row for position 1.
        TextView second = list.getAdapter().getView(1, null, list).findViewById(R.id.doctor_selector_item);
        assertEquals("Əliyeva Leyla", second.getText().toString());
        shadowOf(list).performItemClick(1);

        // The tap's Intent is recorded rather than launched, so it is started by hand below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("MEETING_ID", -1));
        assertEquals(2, intent.getIntExtra("DOCTOR_ID", 0));
        EmployeeMettingActivity meeting = Robolectric.buildActivity(EmployeeMettingActivity.class, intent).setup().get();
        assertEquals("Əliyeva Leyla", meeting.getTitle().toString());
    }

    @Test
    public void menuGoesBackToMainAndSendsTheLocation() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.meeting_menu1);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Set before the click, because the location is read when the item is chosen.
        CrmServerRule.setLocation(CrmServerRule.location(40.4, 49.8));
        shadowOf(activity).clickMenuItem(R.id.meeting_menu3);
        ObjectNode coordinat = crm.awaitCoordinate();
        assertEquals("40.4", coordinat.get("lat").asText());
        // Id 2 is the signed-in employee, which the server puts in the saved coordinate.
        assertEquals(2, coordinat.get("employee").get("id").asInt());
    }
}
