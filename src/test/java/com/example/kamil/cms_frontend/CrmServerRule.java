package com.example.kamil.cms_frontend;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.kamil.cms_frontend.domain.User;
import com.example.kamil.cms_frontend.stubserver.CrmStubServer;
import com.example.kamil.cms_frontend.util.LoginRequestTask;
import com.example.kamil.cms_frontend.util.UserRequestTask;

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
        server = CrmStubServer.start(0, "stubs/crm-server/seed.json");
        prefs().edit().putString("URL", url()).commit();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public String url() {
        return "localhost:" + server.getPort() + CrmStubServer.CONTEXT;
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
    }

    /** Leaves the preferences as a successful login does: token, employee id, name and role. */
    public void signIn(String deviceId, String password) throws Exception {
        String token = new LoginRequestTask().execute(url(), deviceId, password).get();
        User user = new UserRequestTask().execute(url(), token).get();
        prefs().edit().putString("X-Auth-Token", token)
                .putInt("EMPLOYEE_ID", user.getEmployee().getId())
                .putString("EMPLOYEE_FULLNAME", user.getEmployee().getFullName())
                .putString("EMPLOYEE_ROLE", user.getRoles().get(user.getRoles().size() - 1).getName()).commit();
    }
}
