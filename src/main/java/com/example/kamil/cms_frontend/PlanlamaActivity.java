package com.example.kamil.cms_frontend;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.kamil.cms_frontend.adapter.CustomAdapter;
import com.example.kamil.cms_frontend.domain.Doctor;
import com.example.kamil.cms_frontend.domain.list.DoctorList;
import com.example.kamil.cms_frontend.util.DoctorAllRequestTask;

import java.util.ArrayList;

/**
 * The signed-in employee's visit plan: the planned doctors, and a tap opens a new meeting with the
 * chosen one, as SearchDoktorActivity does.
 */
public class PlanlamaActivity extends AppCompatActivity {

    ArrayList<Doctor> itemDoctorList = new ArrayList<Doctor>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planlama);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Planlama");
        try {
            DoctorList eventList = new DoctorAllRequestTask().execute(getAsString("URL"), "doctor/plan/" + getAsInt("EMPLOYEE_ID"), getAsString("X-Auth-Token")).get();
            if (eventList != null && eventList.getEvents() != null) {
                itemDoctorList.addAll(eventList.getEvents());
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        ListView listView = (ListView) findViewById(R.id.planlamaList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Doctor selectedItem = itemDoctorList.get(position);
                Intent myIntent = new Intent(PlanlamaActivity.this, EmployeeMettingActivity.class);
                myIntent.putExtra("MEETING_ID", 0);
                myIntent.putExtra("DOCTOR_ID", selectedItem.getId());
                myIntent.putExtra("DOCTOR_FULLNAME", selectedItem.getFullName());
                PlanlamaActivity.this.startActivity(myIntent);
            }
        });
        listView.setAdapter(new CustomAdapter(this, itemDoctorList));
    }

    private String getAsString(String key) {
        SharedPreferences prefs = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    private Integer getAsInt(String key) {
        SharedPreferences prefs = this.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }
}
