/*
 * Logs the user in with the device identifier and a password, then opens MainActivity. onCreate
 * seeds a default server URL in the private "CrmPrefsFile" preferences, prepares a broadcast
 * PendingIntent for AlarmReceive, requests phone-state and location permissions, and clears the
 * stored employee id and name. login validates the form, gets a token from LoginRequestTask and
 * the user from UserRequestTask, and stores the token, employee id, name and role. MainActivity
 * and ManagerActivity read these keys back from the same preferences file. A configuration dialog,
 * opened from a button or a menu item, rewrites the "URL" key that every request starts from.
 */
package com.example.kamil.cms_frontend;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.kamil.cms_frontend.domain.Role;
import com.example.kamil.cms_frontend.domain.User;
import com.example.kamil.cms_frontend.location.AlarmReceive;
import com.example.kamil.cms_frontend.util.LoginRequestTask;
import com.example.kamil.cms_frontend.util.UserRequestTask;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Request code checked in onActivityResult, where an OK result for it finishes this activity.
     */
    private static final int REQUEST_SIGNUP = 0;
    Button _loginButton;
    Button stop ;
    EditText _emailText;
    EditText _passwordText;
    /**
     * Set together with pendingIntent in onCreate; startAlarm uses both and so depends on onCreate
     * having run first.
     */
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    Button _configButton;
    /**
     * Holds the most recently created configuration dialog; each save listener cancels whatever
     * dialog this field refers to at click time.
     */
    Dialog _configDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTitle("CRM");

        // Seeds the default server address only when nothing is stored or the stored value is
        // blank, so a URL saved through the configuration dialog survives later launches, while a
        // blank saved URL is replaced here on the next onCreate.
        String url= getAsString("URL");
        if(url ==null || url.trim().length()== 0) {
            setAsString("URL", "crm-server.example:7770/cms2");
        }
        // A new activity instance starts with alarmManager null, so this runs on every onCreate;
        // the broadcast PendingIntent uses request code 0 and no flags.
        if (alarmManager == null) {
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(this, AlarmReceive.class);
            pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        }
        // Phone state is requested before location, both with REQUEST_CODE_PERMISSIONS;
        // requestPermissions returns before the user answers, so getImei below sees the
        // permissions as they stood at launch.
        requestPhoneState();
        requestLocationPermission();

        _emailText   = (EditText) findViewById(R.id.input_email);
        // The identifier comes from getImei and cannot be typed; if reading it throws, the field
        // stays empty and validate refuses the login.
        _emailText.setEnabled(false);
        _emailText.setText(getImei());

        _passwordText= (EditText)findViewById(R.id.input_password);


        _loginButton = (Button) findViewById(R.id.btn_login);

        // Clears the stored employee id and name whenever this screen is created, so MainActivity,
        // which stops early on id 0, shows nothing until login stores a fresh id; the token and
        // role keys keep their old values.
        setAsInt("EMPLOYEE_ID",0);
        setAsString("EMPLOYEE_FULLNAME","");

        _configButton = (Button) findViewById(R.id.config);

        // Builds a fresh dialog on each click, prefilled with the stored URL, which onCreate has
        // already seeded.
        _configButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                _configDialog = new Dialog(LoginActivity.this);
                _configDialog.setTitle("Configuration");
                _configDialog.setContentView(R.layout.config_dialog_template);


                final EditText _configUrl =  (EditText) _configDialog.findViewById(R.id.configUrl);
                final  Button _configSave = (Button)  _configDialog.findViewById(R.id.configSave);


                _configUrl.setEnabled(true);
                _configUrl.setText(getAsString("URL"));

                _configSave.setEnabled(true);
                _configSave.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Stores the text exactly as typed, with no trimming or checks; the next
                        // login call reads it.
                        setAsString("URL", _configUrl.getText().toString());
                        _configDialog.cancel();
                    }
                });
                _configDialog.show();

            }});

                _loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

    }

    /**
     * Empty override: the back key leaves this screen in place, so the way forward is a login that
     * starts MainActivity.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * The alarm fires one minute from now (RTC time). Newer APIs are chosen first so the alarm
     * can still fire in Doze (23+) or exactly (19+).
     */
    private void startAlarm() {
        if (Build.VERSION.SDK_INT >= 23) {
            // 60 * 1000 ms puts the trigger one minute after the current wall-clock time, computed
            // the same way in each branch.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000
                    , pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, pendingIntent);
        }
    }

    /**
     * A validation failure re-enables the button at once through onLoginFailed; every other path
     * disables the button, shows an indeterminate progress dialog and blocks the calling thread on
     * each task's get() until the delayed step at the end restores the screen.
     */
    public void login() {

        if (!validate()) {
            onLoginFailed();
            return;
        }

        _loginButton.setEnabled(false);

        final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Authenticating...");
        progressDialog.show();

        final  String email =  _emailText.getText().toString();
        final String password  =  _passwordText.getText().toString();

        try {
            // The stored URL goes first, then the device id and the password; a null or empty
            // token counts as rejected credentials, shows a toast and starts nothing.
            String token = new LoginRequestTask().execute(getAsString("URL"), email, password).get();
            if(token ==null || token.length() ==0){
                Toast.makeText(getBaseContext(), "Username or password failed " , Toast.LENGTH_LONG).show();
            }else {
                // The token is stored before the user request; MainActivity and ManagerActivity
                // read it back through getToken for their meeting requests.
                setAsString("X-Auth-Token", token);
                User currenUser = new UserRequestTask().execute(getAsString("URL"),token).get();

                // If the user or its employee is null, EMPLOYEE_ID stays 0 from onCreate, yet
                // MainActivity still starts and then returns early from its own onCreate.
                if(currenUser !=null && currenUser.getEmployee() !=null) {
                    setAsInt("EMPLOYEE_ID", currenUser.getEmployee().getId());
                    setAsString("EMPLOYEE_FULLNAME", currenUser.getEmployee().getFullName());
                    if(currenUser.getRoles() !=null) {
                        // Each role overwrites EMPLOYEE_ROLE, so only the last one is kept: roles
                        // [ROLE_USER, ROLE_MANAGER] leave ROLE_MANAGER and MainActivity shows the
                        // manager item, while the reverse order hides it; a null roles list leaves
                        // any earlier stored role in place.
                        for(Role  role: currenUser.getRoles()){
                            setAsString("EMPLOYEE_ROLE", role.getName());
                        }
                    }
                }

                // MainActivity starts on top without finishing this activity, so the login screen
                // stays in the back stack.
                Intent myIntent = new Intent(LoginActivity.this, MainActivity.class);
                LoginActivity.this.startActivity(myIntent);
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Login failed" , Toast.LENGTH_LONG).show();
        }

        // After 3000 ms the button is re-enabled and the dialog dismissed on every path that
        // reaches here, whether the token was accepted or rejected or an exception was caught.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        onLoginSuccess();
                        progressDialog.dismiss();
                    }
                }, 3000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.meeting_main_menu4) {
            _configDialog = new Dialog(LoginActivity.this);
            _configDialog.setTitle("Configuration");
            _configDialog.setContentView(R.layout.config_dialog_template);

            final  EditText _configUrl =  (EditText) _configDialog.findViewById(R.id.configUrl);
            final  Button _configSave = (Button)  _configDialog.findViewById(R.id.configSave);

            _configUrl.setEnabled(true);
            _configUrl.setText(getAsString("URL"));

            _configSave.setEnabled(true);
            _configSave.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    setAsString("URL", _configUrl.getText().toString());
                    _configDialog.cancel();
                }
            });
            _configDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGNUP) {
            if (resultCode == RESULT_OK) {
                this.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Called only from the delayed runnable in login, whatever the outcome; it only turns the
     * button back on.
     */
    public void onLoginSuccess() {
        _loginButton.setEnabled(true);

    }

    /**
     * Used only when validate fails; failures from the network steps show their own toasts inside
     * login.
     */
    public void onLoginFailed() {
        Toast.makeText(getBaseContext(), "Login failed" , Toast.LENGTH_LONG).show();

        _loginButton.setEnabled(true);
    }

    /**
     * The device id must have been read. Lengths 1 to 10 pass even though the message says 4 to
     * 10; an empty password fails.
     */
    public boolean validate() {
        boolean valid = true;

        String email = _emailText.getText().toString();
        String password = _passwordText.getText().toString();

        // isEmpty() and length() < 1 catch the same input; the error is set on failure and cleared
        // on success, so a corrected password removes the earlier error.
        if (password.isEmpty() || password.length() < 1 || password.length() > 10) {
            _passwordText.setError("between 4 and 10 alphanumeric characters");
            valid = false;
        } else {
            _passwordText.setError(null);
        }
        // An empty device id only clears valid; no error is set on the disabled field, so the
        // toast from onLoginFailed is the only feedback.
        if (email.isEmpty()) {
            valid = false;
        }

        return valid;
    }
    /**
     * Checks coarse, then fine, then background location; the first missing one is requested (all
     * three when coarse is missing), and only with all three granted does it call
     * handleLocationUpdates, which schedules the alarm.
     */
    private void requestLocationPermission() {
        boolean permissionAccessCoarseLocationApproved =
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;

        if (permissionAccessCoarseLocationApproved) {
            boolean fineLocationPermissionApproved =
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED;

            if (fineLocationPermissionApproved) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    handleLocationUpdates();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                            REQUEST_CODE_PERMISSIONS);
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE_PERMISSIONS);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * Requests READ_PHONE_STATE only when it is not yet granted; getImei needs it to read the
     * device id.
     */
    private void requestPhoneState(){
        boolean phoneStateToggleAccepted = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;

        if (!phoneStateToggleAccepted) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_PHONE_STATE},
                    REQUEST_CODE_PERMISSIONS);
        }
    }


    /**
     * Within this class, reached only from requestLocationPermission with all three location
     * permissions granted; it shows a toast and schedules one alarm a minute ahead.
     */
    private void handleLocationUpdates() {
        Toast.makeText(getApplicationContext(), "Start Foreground and Background Location Updates", Toast.LENGTH_SHORT).show();
        startAlarm();
    }

    /**
     * Shared by every permission request in this class, so a result cannot be told apart by its
     * request code.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 101;

    /**
     * Every preference helper here opens the private "CrmPrefsFile" file that MainActivity and
     * ManagerActivity also use; a missing key reads as null.
     */
    private String getAsString(String key){
        SharedPreferences prefs = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after, including one from the next activity, sees the new value.
     */
    private void setAsString(String key, String value){
        SharedPreferences.Editor editor = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key gives 0; SharedPreferences throws ClassCastException when a key stored with
     * putInt, such as EMPLOYEE_ID, is read with getLong.
     */
    private Long getAsLong(String key){
        SharedPreferences prefs = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * The Integer is unboxed for putInt, so a null value would throw NullPointerException.
     */
    private void setAsInt(String key, Integer value){
        SharedPreferences.Editor editor = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Any exception, including a denied READ_PHONE_STATE, gives null: there is no identifier, and
     * no literal that all such devices would share.
     */
    @SuppressLint("MissingPermission")
    public String getImei() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        } catch ( Exception  ex){

        }
        return null;
    }

}
