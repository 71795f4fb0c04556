/*
 * Lets the user search for a doctor by name and start a new meeting with the one picked. Each
 * change to the search box that leaves more than three characters sends a request for matching
 * doctors and waits for it. It then replaces itemDoctorList with the results and gives the list a
 * new CustomAdapter built on that list. A row click reads the same list by position and opens
 * EmployeeMettingActivity for that doctor. The options menu goes back to MainActivity or sends the
 * device's GPS position, and the back button does nothing.
 */
package com.example.kamil.cms_frontend;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.example.kamil.cms_frontend.adapter.CustomAdapter;
import com.example.kamil.cms_frontend.adapter.DoctorArrayAdapter;
import com.example.kamil.cms_frontend.domain.Doctor;
import com.example.kamil.cms_frontend.domain.EmployeeMeeting;
import com.example.kamil.cms_frontend.domain.list.DoctorList;
import com.example.kamil.cms_frontend.util.DoctorAllRequestTask;
import com.example.kamil.cms_frontend.util.SaveLocation;

import java.util.ArrayList;

public class SearchDoktorActivity extends AppCompatActivity {

    /**
     * A fresh list is made on each search instead of clearing this one, and the click handler
     * reads whichever list object was last passed to the adapter, so a row's position picks the
     * doctor shown in that row.
     */
    ArrayList<Doctor> itemDoctorList = new ArrayList<Doctor>();
    ArrayList<EmployeeMeeting> itemMeetingList = new ArrayList<EmployeeMeeting>();

    Integer employee_id;
    String employee_fullname;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doktor);
        setTitle("Yeni görüşün keçirilməsi üçün həkim seçimi");
        final ListView lvMain = (ListView)findViewById(R.id.doctorSelectorList);
        EditText editText = (EditText) findViewById(R.id.doctorSelectorSearch);



        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // There are rows to click only after a search has filled this list.
                Doctor selectedItem = itemDoctorList.get(position);
                if(selectedItem != null)
                {
                    // MEETING_ID is sent as 0 along with the chosen doctor's id and full name.
                    Intent myIntent = new Intent(SearchDoktorActivity.this, EmployeeMettingActivity.class);
                    myIntent.putExtra("MEETING_ID", 0);
                    myIntent.putExtra("DOCTOR_ID", selectedItem.getId());
                    myIntent.putExtra("DOCTOR_FULLNAME", selectedItem.getFullName());
                    SearchDoktorActivity.this.startActivity(myIntent);



                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try
                {
                    // "abc" sends nothing and "abcd" sends a request, and every later keystroke
                    // that leaves four or more characters sends another.
                    if(s.length()>3)
                    {
                        final ProgressDialog apiDialog = new ProgressDialog(getApplicationContext());
                        apiDialog.setMessage("Gözləyin");
                        apiDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                        itemDoctorList=new ArrayList<Doctor>();

                        // The typed text goes into the path as it is, so "abcd" asks for
                        // "doctor/findAll/abcd", and get() waits on the main thread for the reply.
                        DoctorList eventList=new DoctorAllRequestTask().execute(getUrl(), "doctor/findAll/" + s,getToken()).get();
                        // A null reply gives a warning, but the code still carries on and sets an
                        // adapter on the empty list, so the previous rows go away.
                        if (eventList==null)
                        {
                            Toast.makeText(getApplicationContext(), "Həkimlər yüklənmədi!", Toast.LENGTH_LONG).show();
                        }

                        if (eventList!=null && eventList.getEvents()!=null)
                        {
                            for (Doctor doctor : eventList.getEvents())
                            {
                                itemDoctorList.add(doctor);
                            }

                        }

                        DoctorArrayAdapter aa = new DoctorArrayAdapter(SearchDoktorActivity.this, R.layout.doctor_selector, itemDoctorList);
                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                        CustomAdapter customAdapter=new CustomAdapter(getApplicationContext(),itemDoctorList);
                        // The adapter gets the same list object that the click handler indexes.
                        lvMain.setAdapter(customAdapter);

                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                apiDialog.dismiss();
                            }
                        }, 3000);
                    }

                }
                catch(Exception ex)
                {
                    Toast.makeText(getApplicationContext(), "Həkimlər yüklənmədi!", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_employee, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Goes back by starting MainActivity.
        if (id == R.id.meeting_menu1)
        {
            Intent myIntent = new Intent(SearchDoktorActivity.this, MainActivity.class);
            startActivity(myIntent);
            return true;
        }
        // The progress dialog is shown and then closed after three seconds, whether or not a
        // location was sent.
        if (id == R.id.meeting_menu3)
        {
            final ProgressDialog progressDialog = new ProgressDialog(SearchDoktorActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Məkan göndərilir...");
            progressDialog.show();




            GPSTracker gps = new GPSTracker(this);
            if (gps.canGetLocation()) {

                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();

                Toast.makeText(getApplicationContext(), "Koordinatlar:"+latitude + "," + longitude, Toast.LENGTH_LONG).show();

                // The location is sent with the device id and the simple class name of the
                // application context object, which is not this activity's name, together with the
                // stored URL and token.
                SaveLocation.run(getImei(),this.getApplicationContext().getClass().getSimpleName(),getAsString("URL"),getAsString("X-Auth-Token"),latitude,longitude);

            } else {

                // When no location is available nothing is sent.
                gps.showSettingsAlert();
            }


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 3000);

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * The back press is ignored, so the user leaves this screen through the menu or by choosing a
     * doctor.
     */
    @Override
    public void onBackPressed() {
        // do nothing.
    }
    /**
     * A missing value gives null, which is passed on to the request task as it is.
     */
    private String getUrl() {
        return getSharedPreferences("CrmPrefsFile",Context.MODE_PRIVATE).getString("URL",null);
    }
    private String getToken() {
        return getSharedPreferences("CrmPrefsFile",Context.MODE_PRIVATE).getString("X-Auth-Token",null);
    }
    private String getAsString(String key) {
        return getSharedPreferences("CrmPrefsFile",Context.MODE_PRIVATE).getString(key,null);
    }
    /**
     * Returns the device id from the telephony service. Any exception, such as a missing
     * phone-state permission, gives the text "ERROR" in its place.
     */
    public String getImei()
    {
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        }
        catch(Exception ex)
        {
            return "ERROR";
        }
    }

}
