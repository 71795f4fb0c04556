/*
 * Lists the logged-in employee's meetings for the current day and links to the other screens.
 * onCreate reads the employee id and name stored by LoginActivity and, with id 0, returns before
 * wiring the button or the list. Otherwise it blocks on EmployeeMeetingRequestTask for today's
 * meetings, fills itemMeetingList and attaches an adapter over that list, which the item click,
 * the floating button and the first menu item all read. A new meeting search is refused while any
 * meeting has flag 1. The menu also logs out, opens a date picker, sends the current location
 * through GPSTracker and SaveLocation, and opens the manager and planning screens.
 */
package com.example.kamil.cms_frontend;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.kamil.cms_frontend.adapter.EmployeeMeetingArrayAdapter;
import com.example.kamil.cms_frontend.domain.Doctor;
import com.example.kamil.cms_frontend.domain.EmployeeMeeting;
import com.example.kamil.cms_frontend.domain.list.EmployeeMeetingList;
import com.example.kamil.cms_frontend.util.EmployeeMeetingRequestTask;
import com.example.kamil.cms_frontend.util.SaveLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle(getAsString("EMPLOYEE_FULLNAME"));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getAsInt turns a missing key into 0, so a first launch and a logged-out session both end
        // here: the layout shows, but the button has no listener and the list no adapter.
        employee_id = getAsInt("EMPLOYEE_ID");
        if (employee_id == null || employee_id == 0)
            return;
        employee_fullname = getAsString("EMPLOYEE_FULLNAME");

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.addNewMeetingButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // start stays true only when no meeting has flag 1; flags [0, 1, 0] make it false,
                // and a message is shown instead of opening the search.
                boolean start = true;
                if (itemMeetingList != null) {
                    for (EmployeeMeeting employeeMeeting : itemMeetingList) {
                        if (employeeMeeting.getFlag() == 1) {
                            start = false;
                        }
                    }
                }


                if (!start) {
                    Snackbar.make(view, "Sizin bitirməyiniz görüş vardir!", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    Intent myIntent = new Intent(MainActivity.this, SearchDoktorActivity.class);
                    MainActivity.this.startActivity(myIntent);
                }


            }
        });
        try {
            final ProgressDialog  apiDialog = new ProgressDialog(this.getApplicationContext());
            apiDialog.setMessage("Gözləyin");
            apiDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);

            // Builds "employee/meeting/findAll/" plus the stored id, then "?tarix=" and today
            // formatted as dd.MM.yyyy in the device's default time zone, so id 42 gives
            // "employee/meeting/findAll/42?tarix=" followed by the date; the stored URL and token
            // go first and third, and get() blocks until the task finishes.
            EmployeeMeetingList eventList = new EmployeeMeetingRequestTask().execute(getUrl(), "employee/meeting/findAll/" + getAsInt("EMPLOYEE_ID") + "?" + "tarix=" + (new SimpleDateFormat("dd.MM.yyyy").format(new Date())), getToken()).get();
            // null means the request failed, which is not a day without meetings.
            if (eventList == null) {
                Toast.makeText(getApplicationContext(), "Görüşlər yüklənmədi!", Toast.LENGTH_LONG).show();
            }

            // A response without events leaves the list empty and shows no message.
            if (eventList != null && eventList.getEvents() != null) {
                for (EmployeeMeeting employeeMeeting : eventList.getEvents()) {
                    itemMeetingList.add(employeeMeeting);
                }
            }

            // Schedules the dialog's dismissal 3000 ms later on a handler bound to the main
            // thread.
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            apiDialog.dismiss();
                        }
                    }, 3000);


        } catch (Exception ex) {
            // The list stays empty and the adapter below is still attached; the user is told.
            Toast.makeText(getApplicationContext(), "Görüşlər yüklənmədi!", Toast.LENGTH_LONG).show();

        }
        // The adapter holds the same itemMeetingList instance, so list-view positions match
        // indexes into it; the last argument is false here and true in ManagerActivity.
        final EmployeeMeetingArrayAdapter adapter = new EmployeeMeetingArrayAdapter(this, R.layout.metting_list_view, itemMeetingList, false);
        ListView listView = (ListView) this.findViewById(R.id.meetingList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent myIntent = new Intent(MainActivity.this, EmployeeMettingActivity.class);
                // Each meeting must carry a doctor, since its id and full name are read here; the
                // three extras go to EmployeeMettingActivity.
                EmployeeMeeting employeeMeeting = itemMeetingList.get(position);

                myIntent.putExtra("MEETING_ID", employeeMeeting.getId());
                myIntent.putExtra("DOCTOR_ID", employeeMeeting.getDoctor().getId());
                myIntent.putExtra("DOCTOR_FULLNAME", employeeMeeting.getDoctor().getFullName());
                MainActivity.this.startActivity(myIntent);

            }
        });
        listView.setAdapter(adapter);

    }

    /**
     * Set only in onCreate from preferences; 0 means no employee is logged in.
     */
    Integer employee_id;
    String employee_fullname;

    ArrayList<Doctor> itemDoctorList = new ArrayList<>();
    /**
     * Filled once in onCreate and shared by the adapter, the item click handler and both flag-1
     * checks.
     */
    ArrayList<EmployeeMeeting> itemMeetingList = new ArrayList<EmployeeMeeting>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // meeting_main_menu5 is the item that onOptionsItemSelected maps to ManagerActivity.
        MenuItem managerMenu = menu.findItem(R.id.meeting_main_menu5);
        // The manager item shows only to ROLE_MANAGER.
        final Boolean isManager = "ROLE_MANAGER".equals(getAsString("EMPLOYEE_ROLE"));
        // Comparing from the literal gives false for a null or absent role, so the item stays
        // hidden until login stores ROLE_MANAGER.
        managerMenu.setVisible(isManager);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Same flag-1 rule as the floating button, but it reports through a toast rather than a
        // snackbar.
        if (id == R.id.meeting_main_menu0) {
            boolean start = true;
            if (itemMeetingList != null) {
                for (EmployeeMeeting employeeMeeting : itemMeetingList) {
                    if (employeeMeeting.getFlag() == 1) {
                        start = false;
                    }
                }
            }


            if (!start) {
                Toast.makeText(getApplicationContext(), "Sizin bitirməyiniz görüş vardir!", Toast.LENGTH_LONG).show();
            } else {
                Intent myIntent = new Intent(MainActivity.this, SearchDoktorActivity.class);
                MainActivity.this.startActivity(myIntent);
            }

            return true;
        } else if (id == R.id.meeting_main_menu1) {
            // Logout zeroes the id and name but keeps the token and role; LoginActivity clears the
            // id and name again in its onCreate, and this activity stays in the back stack.
            setAsInt("EMPLOYEE_ID", 0);
            setAsString("EMPLOYEE_FULLNAME", "");

            Intent myIntent = new Intent(MainActivity.this, LoginActivity.class);
            MainActivity.this.startActivity(myIntent);
            return true;
        } else if (id == R.id.meeting_main_menu2) {
            DialogFragment newFragment = new MyDatePickerFragment();
            newFragment.show(getSupportFragmentManager(), "date picker");
            return true;
        } else if (id == R.id.meeting_main_menu3) {
            // The progress dialog is dismissed 3000 ms later whether or not a location was
            // available.
            final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Məkan göndərilir...");
            progressDialog.show();

            GPSTracker gps = new GPSTracker(this);

            // check if GPS enabled
            if (gps.canGetLocation()) {

                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();
                Toast.makeText(getApplicationContext(), "Koordinatlar:" + latitude + "," + longitude, Toast.LENGTH_LONG).show();
                // Passes the device id ("ERROR" if it could not be read), the simple class name of
                // the application context's class, the stored URL and token, and the two
                // coordinates.
                SaveLocation.run(getImei(), this.getApplicationContext().getClass().getSimpleName(), getAsString("URL"), getAsString("X-Auth-Token"), latitude, longitude);
            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                gps.showSettingsAlert();
            }
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                        }
                    }, 3000);

            return true;
        }else if(id == R.id.meeting_main_menu5) {
            // Reachable only when onCreateOptionsMenu made the item visible, that is, for
            // ROLE_MANAGER.
            Intent myIntent = new Intent(MainActivity.this, ManagerActivity.class);
            MainActivity.this.startActivity(myIntent);
            return true;
        }else if (id == R.id.meeting_main_menu6) {
            Intent myIntent = new Intent(MainActivity.this, PlanlamaActivity.class);
            MainActivity.this.startActivity(myIntent);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Any exception, such as a missing READ_PHONE_STATE grant, yields the literal "ERROR", where
     * LoginActivity's version returns null.
     */
    @SuppressLint("MissingPermission")
    public String getImei() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        } catch (Exception ex) {

        }
        return "ERROR";
    }

    /**
     * Reads the key LoginActivity seeds and the configuration dialog rewrites; null until it
     * exists.
     */
    private String getUrl() {
        SharedPreferences prefs = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        return prefs.getString("URL", null);
    }

    /**
     * Reads the token LoginActivity stores after a successful login; null before any login.
     */
    private String getToken() {
        SharedPreferences prefs = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        return prefs.getString("X-Auth-Token", null);
    }

    private String getAsString(String key) {
        SharedPreferences prefs = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    private void setAsString(String key, String value) {
        SharedPreferences.Editor editor = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Never returns null: a missing key gives 0, which onCreate treats as logged out.
     */
    private Integer getAsInt(String key) {
        SharedPreferences prefs = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    /**
     * apply() updates memory at once and disk later, so later reads here see the new value
     * immediately.
     */
    private void setAsInt(String key, Integer value) {
        SharedPreferences.Editor editor = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }


}
