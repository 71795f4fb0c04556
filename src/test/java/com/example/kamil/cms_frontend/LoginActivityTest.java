package com.example.kamil.cms_frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;

/**
 * The login name is the device id, and login is tested against the stub server's seed users.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public CrmServerRule crm = new CrmServerRule();

    Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // All permissions are granted so only tests that deny some see a permission request.
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    private LoginActivity start(String deviceId) {
        // The id must be set before the activity is built, because the screen reads it when it
        // starts.
        shadowOf(application.getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(LoginActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void showsTheDeviceIdAsTheLoginName() {
        EditText name = start("222222222222222").findViewById(R.id.input_email);

        assertEquals("222222222222222", name.getText().toString());
        assertFalse(name.isEnabled());
    }

    @Test
    public void anUnreadableDeviceIdIsNoLoginName() {
        // Makes the device id unreadable to TelephonyManager even though the app permission is
        // granted.
        shadowOf(application.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        LoginActivity activity = start("222222222222222");
        assertEquals("", ((EditText) activity.findViewById(R.id.input_email)).getText().toString());

        logIn(activity, "2222");

        // An empty login name is refused before any token is stored.
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(CrmServerRule.prefs().getString("X-Auth-Token", null));
    }

    @Test
    public void loginStoresTheTokenAndUserAndOpensMain() {
        LoginActivity activity = start("111111111111111");

        logIn(activity, "1111");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = CrmServerRule.prefs();
        assertEquals(36, prefs.getString("X-Auth-Token", "").length());
        assertEquals(1, prefs.getInt("EMPLOYEE_ID", 0));
        assertEquals("Rəşad Məmmədov", prefs.getString("EMPLOYEE_FULLNAME", null));
        // The stored role is the last one in the user's role list.
        assertEquals("ROLE_MANAGER", prefs.getString("EMPLOYEE_ROLE", null));
    }

    @Test
    public void wrongPasswordStoresNothing() {
        LoginActivity activity = start("222222222222222");

        logIn(activity, "9999");

        // The trailing space is part of the message the app shows.
        assertEquals("Username or password failed ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(CrmServerRule.prefs().getString("X-Auth-Token", null));
        assertEquals(0, CrmServerRule.prefs().getInt("EMPLOYEE_ID", 0));
    }

    @Test
    public void emptyPasswordSetsTheErrorAndSendsNothing() {
        LoginActivity activity = start("222222222222222");

        logIn(activity, "");

        EditText password = activity.findViewById(R.id.input_password);
        // The password check fails locally, so no request is made and no token stored.
        assertEquals("between 4 and 10 alphanumeric characters", password.getError().toString());
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(CrmServerRule.prefs().getString("X-Auth-Token", null));
    }

    private void typeUrl(String shown, String typed) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText url = dialog.findViewById(R.id.configUrl);
        assertEquals(shown, url.getText().toString());
        url.setText(typed);
        dialog.findViewById(R.id.configSave).performClick();
    }

    @Test
    public void configDialogsShowAndSaveTheUrlThatLoginUses() {
        // A dead URL is stored first, so login succeeds only if the dialog's save took effect.
        CrmServerRule.prefs().edit().putString("URL", "localhost:1/cms2").commit();
        LoginActivity activity = start("222222222222222");

        // The dialog opens from the menu item and from the config button. Each shows the URL
        // stored last.
        shadowOf(activity).clickMenuItem(R.id.meeting_main_menu4);
        typeUrl("localhost:1/cms2", "localhost:2/cms2");
        activity.findViewById(R.id.config).performClick();
        typeUrl("localhost:2/cms2", crm.url());
        logIn(activity, "2222");

        assertEquals(crm.url(), CrmServerRule.prefs().getString("URL", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asksForTheMissingPermissionsOnly() {
        shadowOf(application).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Only the denied permissions are requested, in this order.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION), lastRequested(start("222222222222222")));

        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_BACKGROUND_LOCATION), lastRequested(start("222222222222222")));
        // No location alarm is scheduled while background location is missing.
        assertNull(shadowOf(application.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());

        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(application).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // With location granted, only the phone-state permission is asked for.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), lastRequested(start("222222222222222")));
    }

    private static java.util.List<String> lastRequested(LoginActivity activity) {
        return Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void alarmSendsTheLocationAMinuteLater() throws Exception {
        crm.signIn("222222222222222", "2222");
        CrmServerRule.setLocation(CrmServerRule.location(40.4093, 49.8671));
        // Taken before start, so the alarm time is measured from before it was scheduled.
        long now = System.currentTimeMillis();
        start("222222222222222");

        ShadowAlarmManager alarms = shadowOf(application.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm is due 60 s after start. Up to 10 s of slack covers the time start takes.
        assertTrue(alarm.getTriggerAtMs() >= now + 60 * 1000 && alarm.getTriggerAtMs() < now + 70 * 1000);
        alarms.fireAlarm(alarm);
        // The send happens off the main thread, so awaitCoordinate polls for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ObjectNode coordinat = crm.awaitCoordinate();
        assertEquals("222222222222222", coordinat.get("imei").asText());
        assertEquals("40.4093", coordinat.get("lat").asText());
        assertEquals("49.8671", coordinat.get("lng").asText());
        // Employee 2 is the one signed in with "2222".
        assertEquals(2, coordinat.get("employee").get("id").asInt());
    }
}
