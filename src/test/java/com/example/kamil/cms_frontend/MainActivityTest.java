package com.example.kamil.cms_frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kamil.cms_frontend.domain.EmployeeMeeting;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Tests the main list, its menu and the screens it opens, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public CrmServerRule crm = new CrmServerRule();

    private static <T extends android.app.Activity> T start(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    private static String row(ListView list, int position, int id) {
        // Builds the row view straight from the adapter, so no layout pass is needed to read it.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent next(android.app.Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listsTodaysMeetingsRunningInRedAndATapOpensOne() throws Exception {
        crm.signIn("222222222222222", "2222");
        // 754 s = 12 min 34 s, shown as "(00:12:34)" after the start time.
        EmployeeMeeting finished = crm.stopMeeting(crm.startMeeting(1), 754);
        crm.startMeeting(3);

        MainActivity activity = start(MainActivity.class);
        ListView list = activity.findViewById(R.id.meetingList);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Əliyev Kamran", row(list, 0, R.id.meeting_row_doctor_item));
        // The start time is shown as HH:mm in the default time zone.
        assertEquals(new SimpleDateFormat("HH:mm").format(finished.getInsertTime()) + " (00:12:34)",
                row(list, 0, R.id.meeting_row_doctor_time));
        View running = list.getAdapter().getView(1, null, list);
        TextView doctor = running.findViewById(R.id.meeting_row_doctor_item);
        assertEquals("Hüseynov Tural", doctor.getText().toString());
        // A running meeting's doctor is shown in red.
        assertEquals(Color.RED, doctor.getCurrentTextColor());
        // Reusing the red row for a finished meeting must reset both texts to black, or recycled
        // rows keep the colour.
        list.getAdapter().getView(0, running, list);
        assertEquals(Color.BLACK, doctor.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) running.findViewById(R.id.meeting_row_doctor_time)).getCurrentTextColor());
        shadowOf(list).performItemClick(0);
        Intent intent = next(activity, EmployeeMettingActivity.class);
        // The tapped row passes its meeting id, doctor id and doctor name to the meeting screen.
        assertEquals((int) finished.getId(), intent.getIntExtra("MEETING_ID", 0));
        assertEquals(1, intent.getIntExtra("DOCTOR_ID", 0));
        assertEquals("Əliyev Kamran", intent.getStringExtra("DOCTOR_FULLNAME"));
    }

    @Test
    public void aListThatCannotBeLoadedIsNotShownAsADayWithoutMeetings() throws Exception {
        crm.signIn("222222222222222", "2222");
        // Made unreachable after signIn, which needs the server.
        crm.unreachable(true);

        ListView list = start(MainActivity.class).findViewById(R.id.meetingList);

        assertEquals("Görüşlər yüklənmədi!", ShadowToast.getTextOfLatestToast());
        // The toast tells a failed load apart from a day with no meetings, as the list is empty in
        // both cases.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aRunningMeetingRefusesANewOne() throws Exception {
        crm.signIn("222222222222222", "2222");
        MainActivity idle = start(MainActivity.class);
        idle.findViewById(R.id.addNewMeetingButton).performClick();
        next(idle, SearchDoktorActivity.class);
        shadowOf(idle).clickMenuItem(R.id.meeting_main_menu0);
        next(idle, SearchDoktorActivity.class);

        // While a meeting runs, neither the button nor the menu item opens the doctor search.
        crm.startMeeting(1);
        MainActivity busy = start(MainActivity.class);
        busy.findViewById(R.id.addNewMeetingButton).performClick();
        assertEquals("Sizin bitirməyiniz görüş vardir!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        shadowOf(busy).clickMenuItem(R.id.meeting_main_menu0);
        assertEquals("Sizin bitirməyiniz görüş vardir!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(busy).getNextStartedActivity());
    }

    @Test
    public void logOutClearsTheEmployeeAndOpensLogin() throws Exception {
        crm.signIn("222222222222222", "2222");
        MainActivity activity = start(MainActivity.class);

        shadowOf(activity).clickMenuItem(R.id.meeting_main_menu1);

        next(activity, LoginActivity.class);
        // Logging out writes 0 and an empty name rather than removing the keys; the -1 and null
        // defaults prove they were written.
        assertEquals(0, CrmServerRule.prefs().getInt("EMPLOYEE_ID", -1));
        assertEquals("", CrmServerRule.prefs().getString("EMPLOYEE_FULLNAME", null));
    }

    private static void pickDay(MainActivity activity, Calendar day) {
        shadowOf(activity).clickMenuItem(R.id.meeting_main_menu2);
        // Idle so the date dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anotherDaysMeetingsReplaceTheList() throws Exception {
        crm.signIn("222222222222222", "2222");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        EmployeeMeeting old = crm.stopMeeting(crm.startMeeting(3), 60);
        // Moves this meeting's insert time back a day in the stub, as epoch milliseconds.
        crm.server.meetings.get(old.getId()).put("insertTime", yesterday.getTimeInMillis());
        crm.stopMeeting(crm.startMeeting(1), 60);
        crm.stopMeeting(crm.startMeeting(5), 60);
        MainActivity activity = start(MainActivity.class);
        ListView list = activity.findViewById(R.id.meetingList);
        // Today holds only the meetings with doctors 1 and 5.
        assertEquals(2, list.getAdapter().getCount());

        pickDay(activity, yesterday);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Hüseynov Tural", row(list, 0, R.id.meeting_row_doctor_item));
        shadowOf(list).performItemClick(0);
        assertEquals((int) old.getId(), next(activity, EmployeeMettingActivity.class).getIntExtra("MEETING_ID", 0));

        // Picking today again reloads today's two meetings.
        pickDay(activity, Calendar.getInstance());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void sendLocationNeedsALocation() throws Exception {
        crm.signIn("222222222222222", "2222");
        MainActivity activity = start(MainActivity.class);

        CrmServerRule.setLocation(null);
        shadowOf(activity).clickMenuItem(R.id.meeting_main_menu3);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Məkan təyini aktiv deyil"));
        // With location off nothing is sent and only the alert is shown.
        assertTrue(crm.server.coordinates.isEmpty());

        CrmServerRule.setLocation(CrmServerRule.location(40.4, 49.8));
        shadowOf(activity).clickMenuItem(R.id.meeting_main_menu3);
        ObjectNode coordinat = crm.awaitCoordinate();
        assertEquals("40.4", coordinat.get("lat").asText());
        assertEquals("49.8", coordinat.get("lng").asText());
        // Employee 2 is the one signed in with "2222".
        assertEquals(2, coordinat.get("employee").get("id").asInt());
    }

    @Test
    public void managerItemShowsOnlyToManagersAndListsTheirEmployeesMeetings() throws Exception {
        crm.signIn("333333333333333", "3333");
        crm.startMeeting(2);
        // Each signIn overwrites the stored employee, so the last sign-in decides the role the
        // menu sees.
        crm.signIn("222222222222222", "2222");
        crm.startMeeting(1);
        RoboMenu menu = new RoboMenu();
        // Builds the menu on a fresh RoboMenu to read the manager item's visibility.
        start(MainActivity.class).onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.meeting_main_menu5).isVisible());

        crm.signIn("111111111111111", "1111");
        crm.startMeeting(5);
        MainActivity activity = start(MainActivity.class);
        menu = new RoboMenu();
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.meeting_main_menu5).isVisible());
        shadowOf(activity).clickMenuItem(R.id.meeting_main_menu5);
        Intent intent = next(activity, ManagerActivity.class);

        ListView list = Robolectric.buildActivity(ManagerActivity.class, intent).setup().get().findViewById(R.id.meetingList);
        assertEquals(2, list.getAdapter().getCount());
        // A manager row shows the employee name, CRLF, then the doctor name.
        assertEquals("Elvin Həsənov\r\nƏliyeva Leyla", row(list, 0, R.id.meeting_row_doctor_item));
        assertEquals("Aysel Quliyeva\r\nƏliyev Kamran", row(list, 1, R.id.meeting_row_doctor_item));
    }

    @Test
    public void planListsThePlannedDoctorsAndATapStartsAMeeting() throws Exception {
        crm.signIn("222222222222222", "2222");
        MainActivity main = start(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.meeting_main_menu6);
        PlanlamaActivity activity = Robolectric.buildActivity(PlanlamaActivity.class, next(main, PlanlamaActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.planlamaList);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Əliyev Kamran", row(list, 0, R.id.doctor_selector_item));
        assertEquals("Hüseynov Tural", row(list, 1, R.id.doctor_selector_item));
        shadowOf(list).performItemClick(1);
        Intent intent = next(activity, EmployeeMettingActivity.class);
        // MEETING_ID 0 makes the meeting screen start a new meeting with the tapped doctor.
        assertEquals(0, intent.getIntExtra("MEETING_ID", -1));
        assertEquals(3, intent.getIntExtra("DOCTOR_ID", 0));
        assertEquals("Hüseynov Tural", intent.getStringExtra("DOCTOR_FULLNAME"));
    }
}
