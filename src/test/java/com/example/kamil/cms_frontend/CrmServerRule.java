package com.example.kamil.cms_frontend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.example.kamil.cms_frontend.domain.Doctor;
import com.example.kamil.cms_frontend.domain.EmployeeMeeting;
import com.example.kamil.cms_frontend.domain.User;
import com.example.kamil.cms_frontend.stubserver.CrmStubServer;
import com.example.kamil.cms_frontend.util.EmployeeMeetingSaveRequestTask;
import com.example.kamil.cms_frontend.util.LoginRequestTask;
import com.example.kamil.cms_frontend.util.UserRequestTask;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the stub CRM server on a free port for each test and points the app's URL
 * preference at it, as the configuration dialog would.
 */
public class CrmServerRule extends ExternalResource {
    public CrmStubServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the server take any free port, so url() reads the real port back after
        // start.
        server = CrmStubServer.start(0, "stubs/crm-server/seed.json");
        // commit() writes synchronously, so an activity built straight after reads this URL.
        prefs().edit().putString("URL", url()).commit();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public String url() {
        // Host, port and context path with no scheme. This is the form stored under "URL" and
        // typed into the configuration dialog.
        return "localhost:" + server.getPort() + CrmStubServer.CONTEXT;
    }

    /** Points the URL setting at a port where nothing answers, so that requests fail; false points it back. */
    public void unreachable(boolean unreachable) {
        // Nothing is expected to listen on port 1, so requests fail at once instead of reaching
        // the stub.
        prefs().edit().putString("URL", unreachable ? "localhost:1" + CrmStubServer.CONTEXT : url()).commit();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
    }

    /** Leaves the preferences as a successful login does: token, employee id, name and role. */
    public void signIn(String deviceId, String password) throws Exception {
        String token = new LoginRequestTask().execute(url(), deviceId, password).get();
        // The user request needs the token from the login. With a null token this returns null and
        // the next line throws, so a failed login fails the caller.
        User user = new UserRequestTask().execute(url(), token).get();
        prefs().edit().putString("X-Auth-Token", token)
                .putInt("EMPLOYEE_ID", user.getEmployee().getId())
                .putString("EMPLOYEE_FULLNAME", user.getEmployee().getFullName())
                .putString("EMPLOYEE_ROLE", user.getRoles().get(user.getRoles().size() - 1).getName()).commit();
    }

    /** Gives the device a GPS location, or none with location turned off. */
    public static void setLocation(Location location) {
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With no location the provider is also disabled, so the app sees location turned off, not
        // just a missing fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, location != null);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    public static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** The last coordinate the server stored, waiting up to 5 s for a background send. */
    public ObjectNode awaitCoordinate() throws InterruptedException {
        // At most 50 × 100 ms = 5 s. It returns as soon as the list is non-empty, so a coordinate
        // stored earlier in the test satisfies it at once.
        for (int i = 0; i < 50 && server.coordinates.isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Null after the timeout. Otherwise the most recently stored coordinate.
        return server.coordinates.isEmpty() ? null : server.coordinates.get(server.coordinates.size() - 1);
    }

    /** Starts a meeting of the signed-in employee with that doctor, as the start button does. */
    public EmployeeMeeting startMeeting(int doctorId) throws Exception {
        EmployeeMeeting meeting = new EmployeeMeeting();
        meeting.setDoctor(new Doctor());
        meeting.getDoctor().setId(doctorId);
        // Sends the token signIn stored. Without a prior signIn, null is passed and the task
        // fails.
        return new EmployeeMeetingSaveRequestTask().execute(url(), "employee/meeting/start", prefs().getString("X-Auth-Token", null), meeting).get();
    }

    /** Finishes the meeting with that length in seconds, as the finish button does. */
    public EmployeeMeeting stopMeeting(EmployeeMeeting meeting, long seconds) throws Exception {
        meeting.setMeetngLength(seconds);
        return new EmployeeMeetingSaveRequestTask().execute(url(), "employee/meeting/stop", prefs().getString("X-Auth-Token", null), meeting).get();
    }
}
