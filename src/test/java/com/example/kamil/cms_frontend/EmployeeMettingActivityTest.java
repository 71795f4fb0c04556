package com.example.kamil.cms_frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.kamil.cms_frontend.domain.EmployeeMeeting;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the meeting screen against the stub server. Each test is signed in as the "2222" employee
 * with a GPS fix at 40.4093, 49.8671.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployeeMettingActivityTest {
    @Rule
    public CrmServerRule crm = new CrmServerRule();

    ActivityController<EmployeeMettingActivity> controller;
    EmployeeMettingActivity activity;

    /**
     * LISTS, ADD_BUTTONS and SERVER_LISTS are parallel: index i names the same kind of item in
     * each, so reorder them together.
     */
    static final int[] LISTS = {R.id.dragList, R.id.dragInfoList, R.id.dragWriteList, R.id.isteklerList, R.id.kursList, R.id.onineList};
    static final int[] ADD_BUTTONS = {R.id.add_drag, R.id.add_dragInfo, R.id.add_dragWrite, R.id.add_istek, R.id.add_kurs, R.id.add_online};
    /**
     * These are the server's JSON keys exactly as spelled, including employeeMeetingDraWritegList.
     */
    static final String[] SERVER_LISTS = {"employeeMeetingDragList", "employeeMeetingDragInfoList", "employeeMeetingDraWritegList",
            "employeeMeetingNeedList", "employeeMeetingKursList", "employeeMeetingOnlineList"};

    @Before
    public void setUp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The imei sent with a meeting's coordinate comes from this device id.
        shadowOf(application.getSystemService(TelephonyManager.class)).setDeviceId("222222222222222");
        // Signing in fills the token and employee preferences the screen reads when it opens.
        crm.signIn("222222222222222", "2222");
        CrmServerRule.setLocation(CrmServerRule.location(40.4093, 49.8671));
    }

    @After
    public void stopTimer() {
        if (activity != null) {
            // The screen's timer would keep running past the test. activity is null when a test
            // failed before opening the screen.
            activity.timer.cancel();
        }
    }

    private EmployeeMettingActivity open(int meetingId, int doctorId, String doctor) {
        // MEETING_ID 0 opens a new meeting. Any other id loads that meeting from the server, and
        // the screen closes if it can't be loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmployeeMettingActivity.class)
                .putExtra("MEETING_ID", meetingId).putExtra("DOCTOR_ID", doctorId).putExtra("DOCTOR_FULLNAME", doctor);
        controller = Robolectric.buildActivity(EmployeeMettingActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    private static void idle() {
        // Runs queued main-thread work, such as timer updates and spinner selection callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog dialog(int addButton) {
        activity.findViewById(addButton).performClick();
        // Assumes the click opened a dialog. Otherwise this returns whatever dialog was shown
        // last.
        return ShadowDialog.getLatestDialog();
    }

    private static void choose(Dialog dialog, int spinner, int position) {
        ((Spinner) dialog.findViewById(spinner)).setSelection(position);
        // Idling lets the selection listener run, for example to fill a dependent spinner before
        // the next choice.
        idle();
    }

    private static void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Fails if the meeting timer still counts a second and more later. */
    private void assertTimerStopped() throws InterruptedException {
        idle();
        long seconds = activity.seconds;
        Thread.sleep(1200);
        idle();
        assertEquals(seconds, activity.seconds);
    }

    private View row(int list, int position) {
        return ((LinearLayout) activity.findViewById(list)).getChildAt(position);
    }

    private ObjectNode stored() {
        // Assumes the stub holds a single meeting and takes the first one.
        return crm.server.meetings.values().iterator().next();
    }

    private void startNew() {
        open(0, 1, "Əliyev Kamran");
        activity.findViewById(R.id.start_meeting).performClick();
    }

    /** One of each kind through its dialog: drug x5, presented drug, prescribed drug, need x2, course, online order. */
    private void addOneOfEach() {
        Dialog drag = dialog(R.id.add_drag);
        // Position 0 counts as no choice, as addRefusesMissingInputAndSendsNothing shows, so real
        // items start at position 1.
        choose(drag, R.id.drag_group_selector, 1);
        type(drag, R.id.drag_say, "5");
        drag.findViewById(R.id.drag_selector_add).performClick();
        Dialog info = dialog(R.id.add_dragInfo);
        choose(info, R.id.drag_group_info_selector, 2);
        choose(info, R.id.drag_info_selector, 1);
        info.findViewById(R.id.drag_info_selector_add).performClick();
        Dialog write = dialog(R.id.add_dragWrite);
        choose(write, R.id.drag_group_write_selector, 1);
        choose(write, R.id.drag_write_selector, 1);
        write.findViewById(R.id.drag_write_selector_add).performClick();
        Dialog need = dialog(R.id.add_istek);
        choose(need, R.id.need_selector, 1);
        type(need, R.id.need_say, "2");
        need.findViewById(R.id.need_selector_add).performClick();
        Dialog kurs = dialog(R.id.add_kurs);
        // The course is added with the spinner's default selection.
        kurs.findViewById(R.id.kurs_selector_add).performClick();
        Dialog online = dialog(R.id.add_online);
        type(online, R.id.online_want, "10 qutu Vitamin C");
        online.findViewById(R.id.online_selector_add).performClick();
    }

    @Test
    public void startStoresTheMeetingAndRunsTheTimer() throws Exception {
        startNew();

        ObjectNode meeting = stored();
        assertEquals(1, meeting.get("doctor").get("id").asInt());
        assertEquals("40.4093", meeting.get("lat").asText());
        assertEquals("49.8671", meeting.get("lng").asText());
        JsonNode coordinat = meeting.get("coordinat");
        assertEquals("222222222222222", coordinat.get("imei").asText());
        assertEquals("49.8671", coordinat.get("lng").asText());
        // The device date is checked only for its dd/dd/dddd dd:dd:dd shape, since its value
        // depends on the clock.
        assertTrue(coordinat.get("deviceDate").asText().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertFalse(coordinat.get("form").asText().isEmpty());
        assertFalse(activity.findViewById(R.id.start_meeting).isEnabled());
        assertTrue(activity.findViewById(R.id.finish_meting).isEnabled());
        for (int add : ADD_BUTTONS) {
            assertTrue(activity.findViewById(add).isEnabled());
        }
        // Real time has to pass for the timer. 1.5 s gives one whole second and idle() shows it.
        Thread.sleep(1500);
        idle();
        assertEquals("00:00:01", ((TextView) activity.findViewById(R.id.timerValue)).getText().toString());
    }

    @Test
    public void startWithoutALocationShowsTheSettingsAlert() {
        CrmServerRule.setLocation(null);
        startNew();

        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Məkan təyini aktiv deyil"));
        // Without a location nothing is sent, and start stays enabled for another try.
        assertTrue(crm.server.meetings.isEmpty());
        assertTrue(activity.findViewById(R.id.start_meeting).isEnabled());
    }

    @Test
    public void eachAddShowsTheRowTheServerStored() {
        startNew();
        addOneOfEach();

        assertEquals("Amoksisillin", text(row(R.id.dragList, 0), R.id.activity_employee_metting_drag_list_item_drag_name));
        assertEquals("5", text(row(R.id.dragList, 0), R.id.activity_employee_metting_drag_list_item_drag_count));
        assertEquals("Vitamin D3", text(row(R.id.dragInfoList, 0), R.id.activity_employee_metting_drag_info_list_item_drag_name));
        assertEquals("Azitromisin", text(row(R.id.dragWriteList, 0), R.id.activity_employee_metting_drag_write_list_item_drag_name));
        assertEquals("Broşür", text(row(R.id.isteklerList, 0), R.id.activity_employee_metting_need_list_item_need_name));
        assertEquals("2", text(row(R.id.isteklerList, 0), R.id.activity_employee_metting_need_list_item_need_count));
        assertEquals("Kardiologiya kursu (20.12.2026)", text(row(R.id.kursList, 0), R.id.activity_employee_metting_kurs_list_item_kurs_name));
        assertEquals("10 qutu Vitamin C", text(row(R.id.onineList, 0), R.id.activity_employee_metting_online_list_item_online_name));
        ObjectNode meeting = stored();
        assertEquals(5, meeting.get("employeeMeetingDragList").get(0).get("say").asInt());
        // These ids follow from seed.json and the spinner positions chosen in addOneOfEach.
        // Changing either changes them.
        assertEquals(4, meeting.get("employeeMeetingDragInfoList").get(0).get("drag").get("id").asInt());
        assertEquals(2, meeting.get("employeeMeetingDraWritegList").get(0).get("drag").get("id").asInt());
        assertEquals(2, meeting.get("employeeMeetingNeedList").get(0).get("need").get("id").asInt());
        assertEquals(1, meeting.get("employeeMeetingKursList").get(0).get("kurs").get("id").asInt());
        assertEquals("10 qutu Vitamin C", meeting.get("employeeMeetingOnlineList").get(0).get("info").asText());
    }

    @Test
    public void addRefusesMissingInputAndSendsNothing() {
        startNew();
        Dialog drag = dialog(R.id.add_drag);
        drag.findViewById(R.id.drag_selector_add).performClick();
        assertEquals("Dərmanı daxil edin!", ShadowToast.getTextOfLatestToast());
        choose(drag, R.id.drag_group_selector, 1);
        drag.findViewById(R.id.drag_selector_add).performClick();
        assertEquals("Sayı daxil edin!", ShadowToast.getTextOfLatestToast());
        // The next toast has the same text as the last one, so reset proves a new toast was shown.
        ShadowToast.reset();
        type(drag, R.id.drag_say, "0");
        drag.findViewById(R.id.drag_selector_add).performClick();
        assertEquals("Sayı daxil edin!", ShadowToast.getTextOfLatestToast());
        Dialog online = dialog(R.id.add_online);
        online.findViewById(R.id.online_selector_add).performClick();
        assertEquals("Daxil edin!", ShadowToast.getTextOfLatestToast());

        for (String list : SERVER_LISTS) {
            assertEquals(0, stored().get(list).size());
        }
        // An empty list still has one child that is not an item. A refused add leaves it at one.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.dragList)).getChildCount());
    }

    @Test
    public void eachDeleteRemovesTheItemAndThenTheRow() {
        startNew();
        addOneOfEach();

        for (int list : LISTS) {
            View row = row(list, 0);
            ((LinearLayout) row).getChildAt(((LinearLayout) row).getChildCount() - 1).performClick();
            // Back to the single non-item child once the server deleted the item.
            assertEquals(1, ((LinearLayout) activity.findViewById(list)).getChildCount());
        }
        for (String list : SERVER_LISTS) {
            assertEquals(0, stored().get(list).size());
        }
    }

    @Test
    public void finishSendsTheNoteAndLengthAndOpensMain() throws Exception {
        startNew();
        Thread.sleep(1500);
        idle();
        ((EditText) activity.findViewById(R.id.txtQeyd)).setText("Həkim nümunə istədi");

        activity.findViewById(R.id.finish_meting).performClick();

        ObjectNode meeting = stored();
        // flag is 1 while a meeting runs and 0 once it is finished.
        assertEquals(0, meeting.get("flag").asInt());
        assertEquals("Həkim nümunə istədi", meeting.get("qeyd").asText());
        // Only a lower bound, since the exact length depends on timing.
        assertTrue(meeting.get("meetngLength").asLong() >= 1);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTimerStopped();
    }

    @Test
    public void reopenBringsBackRowsNoteAndLength() throws Exception {
        startNew();
        addOneOfEach();
        ((EditText) activity.findViewById(R.id.txtQeyd)).setText("Qeyd");
        activity.findViewById(R.id.finish_meting).performClick();
        int finished = stored().get("id").asInt();
        // open() replaces activity, and @After cancels only the last screen's timer, so this one
        // is stopped here.
        activity.timer.cancel();

        open(finished, 1, "Əliyev Kamran");
        for (int list : LISTS) {
            // One item row plus the non-item child in each list.
            assertEquals(2, ((LinearLayout) activity.findViewById(list)).getChildCount());
        }
        assertEquals("Amoksisillin", text(row(R.id.dragList, 0), R.id.activity_employee_metting_drag_list_item_drag_name));
        assertEquals("Qeyd", ((EditText) activity.findViewById(R.id.txtQeyd)).getText().toString());
        assertTrue(activity.findViewById(R.id.start_meeting).isEnabled());
        assertFalse(activity.findViewById(R.id.finish_meting).isEnabled());
        assertFalse(activity.findViewById(R.id.add_drag).isEnabled());

        EmployeeMeeting running = crm.startMeeting(3);
        // 125 s = 2 × 60 + 5, shown as 00:02:05. Setting it on the stored meeting checks that a
        // reopened running meeting resumes from the server's length.
        crm.server.meetings.get(running.getId()).put("meetngLength", 125);
        open(running.getId(), 3, "Hüseynov Tural");
        idle();
        assertEquals("00:02:05", ((TextView) activity.findViewById(R.id.timerValue)).getText().toString());
        assertFalse(activity.findViewById(R.id.start_meeting).isEnabled());
        for (int add : ADD_BUTTONS) {
            assertTrue(activity.findViewById(add).isEnabled());
        }
        // Destroying the screen must stop its timer.
        controller.pause().stop().destroy();
        assertTimerStopped();
    }

    @Test
    public void aMeetingThatCannotBeLoadedClosesTheScreen() {
        // No meeting 999 exists in the stub, so the load fails.
        open(999, 1, "Əliyev Kamran");

        assertEquals("Görüş yüklənmədi.Yenidən cəhd edin!", ShadowToast.getTextOfLatestToast());
        // The progress dialog is dismissed even when the request fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRequestsChangeNothingAndCanBeTriedAgain() {
        open(0, 1, "Əliyev Kamran");
        // The screen opened while the server was reachable. Only the start request goes to the
        // dead URL.
        crm.unreachable(true);
        activity.findViewById(R.id.start_meeting).performClick();
        assertEquals("Görüş başladılmadı.Yenidən cəhd edin!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.findViewById(R.id.start_meeting).isEnabled());
        assertFalse(activity.findViewById(R.id.add_drag).isEnabled());
        crm.unreachable(false);
        activity.findViewById(R.id.start_meeting).performClick();
        assertEquals(1, stored().get("doctor").get("id").asInt());

        Dialog drag = dialog(R.id.add_drag);
        choose(drag, R.id.drag_group_selector, 1);
        type(drag, R.id.drag_say, "5");
        crm.unreachable(true);
        drag.findViewById(R.id.drag_selector_add).performClick();
        assertEquals("Əlavə edilmədi.Yenidən cəhd edin!", ShadowToast.getTextOfLatestToast());
        // A failed add leaves only the non-item child.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.dragList)).getChildCount());
        crm.unreachable(false);
        drag.findViewById(R.id.drag_selector_add).performClick();
        // The add above succeeded. The delete below goes to the dead URL, so the row must stay.
        crm.unreachable(true);
        LinearLayout added = (LinearLayout) row(R.id.dragList, 0);
        added.getChildAt(added.getChildCount() - 1).performClick();
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.dragList)).getChildCount());

        ShadowToast.reset();
        activity.findViewById(R.id.finish_meting).performClick();
        assertEquals("Görüş bitirilmədi.Yenidən cəhd edin!", ShadowToast.getTextOfLatestToast());
        // A failed finish leaves the meeting running on the server.
        assertEquals(1, stored().get("flag").asInt());
        crm.unreachable(false);
        activity.findViewById(R.id.finish_meting).performClick();
        assertEquals(0, stored().get("flag").asInt());
        // The item whose delete failed is still stored.
        assertEquals(1, stored().get("employeeMeetingDragList").size());
    }
}
