/*
 * Saves an EmployeeMeeting by posting it in the background and returns the EmployeeMeeting the
 * client reads back. doInBackground builds a POST RequestDetails from the first three execute
 * arguments, casts the fourth to EmployeeMeeting as the body, and calls a new GenericRestClient;
 * the other overrides only delegate to AsyncTask.
 */
package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.EmployeeMeeting;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

public class EmployeeMeetingSaveRequestTask extends AsyncTask<Object, Integer, EmployeeMeeting> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(EmployeeMeeting employeeMeeting) {
        super.onPostExecute(employeeMeeting);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(EmployeeMeeting employeeMeeting) {
        super.onCancelled(employeeMeeting);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected EmployeeMeeting doInBackground(Object... params) {
        try {
            GenericRestClient<EmployeeMeeting> employeeMeetingRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.POST);
            // params[3] must be an EmployeeMeeting or null; another type throws
            // ClassCastException, which the catch turns into null.
            EmployeeMeeting employeeMeeting = employeeMeetingRestClient.execute(requestDetails, (EmployeeMeeting) params[3], EmployeeMeeting.class);
            // An empty EmployeeMeeting replaces a null reply, so callers can tell an empty answer
            // from a failure.
            if (employeeMeeting == null) {
                employeeMeeting = new EmployeeMeeting();
            }
            return employeeMeeting;
        } catch (Exception e) {
            // Also reached when fewer than four arguments are passed, through an index error.
            return null;
        }
    }
}
