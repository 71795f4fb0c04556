package com.example.kamil.cms_frontend;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, against the stub CRM server, and prints what the login
 * screen shows. A launcher, not a test: run it with `mvn -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * The rule starts the stub server and stores its URL in the preferences before launch() builds
     * the screen.
     */
    @Rule
    public CrmServerRule crm = new CrmServerRule();

    @Test
    public void launch() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The login screen shows the device id in its id field. The permission and the id must be
        // in place before the activity is built, or the field stays empty.
        shadowOf(application.getSystemService(TelephonyManager.class)).setDeviceId("222222222222222");

        // setup() takes the activity through create, start and resume, so the printed views are as
        // first shown.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // url() has no scheme, so one is added here only for printing.
        System.out.println("CRM stub server: http://" + crm.url());
        System.out.println("Screen: " + activity.getTitle());
        EditText id = activity.findViewById(R.id.input_email);
        System.out.println("Id field: " + id.getText() + (id.isEnabled() ? "" : " (can't be typed)"));
        EditText password = activity.findViewById(R.id.input_password);
        System.out.println("Password field: " + password.getHint());
        System.out.println("Buttons: [" + ((Button) activity.findViewById(R.id.btn_login)).getText() + "] ["
                + ((Button) activity.findViewById(R.id.config)).getText() + "]");
    }
}
