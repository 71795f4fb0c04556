/*
 * Shows the manager's view of the current day's meetings, read-only. onCreate reads the employee
 * id stored at login and returns early when it is 0. Otherwise it blocks on
 * EmployeeMeetingRequestTask for the manager endpoint, copies the events into itemMeetingList and
 * attaches an adapter over that list with its last argument true. Row clicks do nothing.
 * MainActivity opens it only through the menu item shown for ROLE_MANAGER.
 */
package com.example.kamil.cms_frontend;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.kamil.cms_frontend.adapter.EmployeeMeetingArrayAdapter;
import com.example.kamil.cms_frontend.domain.EmployeeMeeting;
import com.example.kamil.cms_frontend.domain.list.EmployeeMeetingList;
import com.example.kamil.cms_frontend.util.EmployeeMeetingRequestTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ManagerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_manager);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setTitle(getAsString("EMPLOYEE_FULLNAME"));
            // getAsInt gives 0 for a missing key, so without a login the screen keeps an empty
            // layout with no adapter.
            employee_id = getAsInt("EMPLOYEE_ID");
            if(employee_id==null || employee_id==0 )
                return;

            try {
                final ProgressDialog  apiDialog = new ProgressDialog(this.getApplicationContext());
                apiDialog.setMessage("Gözləyin");
                apiDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);

                // Id 42, for example, gives "employee/meeting/manager/findAll/42?tarix=" plus
                // today as dd.MM.yyyy in the default time zone; the path is relative to the stored
                // URL passed first to the task.
                String url = "employee/meeting/manager/findAll/"+getAsInt("EMPLOYEE_ID")+"?tarix="
                        +(new SimpleDateFormat("dd.MM.yyyy").format(new Date()));

                    // get() blocks the calling thread until the request returns; the stored token
                    // is the third argument.
                    EmployeeMeetingList eventList = new EmployeeMeetingRequestTask().execute(getUrl(),
                            url,
                            getToken()).get();
                    // null means the request itself failed; a response with no events just leaves
                    // the list empty without a message.
                    if (eventList == null) {
                        Toast.makeText(getApplicationContext(), "Görüşlər yüklənmədi!", Toast.LENGTH_LONG).show();
                    }
                    if(eventList!=null && eventList.getEvents()!=null){
                        for (EmployeeMeeting employeeMeeting:eventList.getEvents()){
                            itemMeetingList.add(employeeMeeting);
                        }
                    }

                // Dismissal is scheduled 3000 ms later on a handler bound to the main thread.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                apiDialog.dismiss();
                            }
                        }, 3000);


                }catch (Exception ex){
                    // The screen shows an empty list, and the user is told.
                    Toast.makeText(getApplicationContext(), "Görüşlər yüklənmədi!", Toast.LENGTH_LONG).show();
                }
    final EmployeeMeetingArrayAdapter adapter = new EmployeeMeetingArrayAdapter(this, R.layout.metting_list_view, itemMeetingList,true);
    ListView listView = (ListView) this.findViewById(R.id.meetingList);
    // Empty handler: tapping a row opens nothing here, unlike MainActivity, which opens the
    // meeting screen.
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }});
    listView.setAdapter(adapter);

    }
        /**
         * Returns the literal "ERROR" on any exception, such as a missing READ_PHONE_STATE grant.
         */
        @SuppressLint("MissingPermission")
        public String getImei() {
                try {
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        return telephonyManager.getDeviceId();
                } catch ( Exception ex){

                }
                return "ERROR";
        }

        private String getUrl(){
                SharedPreferences prefs = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
                return prefs.getString("URL", null);
        }
        private String getToken(){
                SharedPreferences prefs = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
                return prefs.getString("X-Auth-Token", null);
        }

        private String getAsString(String key){
                SharedPreferences prefs = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
                return prefs.getString(key, null);
        }

        private void setAsString(String key, String value){
                SharedPreferences.Editor editor = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE).edit();
                editor.putString(key, value);
                editor.apply();
        }

        /**
         * Never returns null: a missing key gives 0, which onCreate treats as logged out.
         */
        private Integer getAsInt(String key){
                SharedPreferences prefs = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
                return prefs.getInt(key, 0);
        }

        private void setAsInt(String key, Integer value){
                SharedPreferences.Editor editor = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE).edit();
                editor.putInt(key, value);
                editor.apply();
        }

    Integer employee_id;
    /**
     * Filled once in onCreate; the adapter shows this same instance, so a later change here
     * reaches the list only once the adapter is notified.
     */
    ArrayList<EmployeeMeeting> itemMeetingList = new ArrayList<EmployeeMeeting>();
        }
