/*
 * Shows a date picker and, once a date is chosen, loads that day's meetings for the stored
 * employee into the host activity's meeting list. onCreateDialog opens the picker on today's date
 * with this fragment as its listener, so onDateSet runs next. onDateSet sets the chosen date to
 * midnight, asks the server for that day's meetings and waits for the answer, then refills the
 * host's shared list and gives the list view a new adapter. The host must be a MainActivity with a
 * meetingList view, and the server URL, token and employee id are read from the "CrmPrefsFile"
 * preferences.
 */
package com.example.kamil.cms_frontend;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import com.example.kamil.cms_frontend.adapter.EmployeeMeetingArrayAdapter;
import com.example.kamil.cms_frontend.domain.EmployeeMeeting;
import com.example.kamil.cms_frontend.domain.list.EmployeeMeetingList;
import com.example.kamil.cms_frontend.util.EmployeeMeetingRequestTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MyDatePickerFragment extends DialogFragment   implements DatePickerDialog.OnDateSetListener {
    /**
     * Starts as this fragment's own list, but onDateSet points it at the host's list before
     * writing, so the rows shown and the host's click handler share one list object.
     */
    ArrayList<EmployeeMeeting> itemMeetingList = new ArrayList<EmployeeMeeting>();


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months count from 0, so one is added for display: March comes back as 2 and
        // shows as 3.
        Toast.makeText(getActivity(), "selected date is " + view.getYear() +
                        " / " + (view.getMonth() + 1) +
                        " / " + view.getDayOfMonth(),
                Toast.LENGTH_SHORT).show();
        // The hour, minute, second and millisecond are cleared first, so the formatted value
        // depends only on the picked day; the month is passed unchanged because Calendar.MONTH
        // also counts from 0.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MILLISECOND,00);
        cal.set(Calendar.SECOND,00);
        cal.set(Calendar.MINUTE,00);
        cal.set(Calendar.HOUR_OF_DAY,00);

        cal.set(Calendar.DAY_OF_MONTH, view.getDayOfMonth());
        cal.set(Calendar.MONTH, view.getMonth());
        cal.set(Calendar.YEAR, view.getYear());
        ListView listView = (ListView) getActivity().findViewById(R.id.meetingList);

        try
        {
            final ProgressDialog apiDialog = new ProgressDialog(getActivity().getApplicationContext());
            apiDialog.setMessage("Gözləyin");
            apiDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // get() waits on the calling thread until the request task returns. With EMPLOYEE_ID 7
            // the path is "employee/meeting/findAll/7?tarix=" followed by the day as dd.MM.yyyy,
            // and an unset id gives 0.
            EmployeeMeetingList eventList=new EmployeeMeetingRequestTask().execute(getAsString("URL"), "employee/meeting/findAll/" + getAsInt("EMPLOYEE_ID")+"?tarix="+new SimpleDateFormat("dd.MM.yyyy").format(cal.getTime()),getAsString("X-Auth-Token")).get();

            // The chosen day's meetings replace the host's list, which its row click reads.
            itemMeetingList = ((MainActivity) getActivity()).itemMeetingList;
            // Clearing before filling means a null result leaves an empty list, and the new
            // adapter below then shows no rows along with the warning.
            itemMeetingList.clear();
            if (eventList == null) {
                Toast.makeText(getActivity(), "Görüşlər yüklənmədi!", Toast.LENGTH_LONG).show();
            }
            if (eventList!=null && eventList.getEvents()!=null)
            {
                for (EmployeeMeeting employeeMeeting : eventList.getEvents())
                {
                    itemMeetingList.add(employeeMeeting);
                }

            }

            // Passing false makes each row show only the doctor's name, without the employee's.
            EmployeeMeetingArrayAdapter employeeMeetingArrayAdapter=new EmployeeMeetingArrayAdapter(getActivity(),R.layout.metting_list_view, itemMeetingList,false);
            listView.setAdapter(employeeMeetingArrayAdapter);


            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    apiDialog.dismiss();
                }
            }, 1000);

        }
        catch(Exception ex)
        {
            // Any failure, including the blocking call or a missing view, leaves the list as it
            // is, and the user is told.
            Toast.makeText(getActivity(), "Görüşlər yüklənmədi!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * A missing key gives null.
     */
    private String getAsString(String key) {
        return getActivity().getSharedPreferences("CrmPrefsFile",Context.MODE_PRIVATE).getString(key,null);
    }
    /**
     * A missing key gives 0.
     */
    private Integer getAsInt(String key) {

        SharedPreferences prefs = getActivity().getSharedPreferences("CrmPrefsFile",Context.MODE_PRIVATE);
        return prefs.getInt(key,0);
    }
}
