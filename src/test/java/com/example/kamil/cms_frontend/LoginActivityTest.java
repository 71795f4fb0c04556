package com.example.kamil.cms_frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public CrmServerRule crm = new CrmServerRule();

    Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    private LoginActivity start(String deviceId) {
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
        assertEquals("ROLE_MANAGER", prefs.getString("EMPLOYEE_ROLE", null));
    }

    @Test
    public void wrongPasswordStoresNothing() {
        LoginActivity activity = start("222222222222222");

        logIn(activity, "9999");

        assertEquals("Username or password failed ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(CrmServerRule.prefs().getString("X-Auth-Token", null));
        assertEquals(0, CrmServerRule.prefs().getInt("EMPLOYEE_ID", 0));
    }
}
