/*
 * Loads one EmployeeMeeting with a GET request on a background thread. doInBackground builds a
 * RequestDetails from the first three execute arguments, sends it without a body through a new
 * GenericRestClient, and returns the parsed EmployeeMeeting; the lifecycle overrides only forward
 * to AsyncTask.
 */
package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.EmployeeMeeting;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

public class EmployeeMeetingGetRequestTask extends AsyncTask<Object, Integer, EmployeeMeeting> {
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
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.GET);
            // No body is sent, so a fourth execute argument, if present, is ignored.
            EmployeeMeeting employeeMeeting = employeeMeetingRestClient.execute(requestDetails, null, EmployeeMeeting.class);
            // An empty EmployeeMeeting replaces a null reply, reserving null for the exception
            // path.
            if (employeeMeeting == null) {
                employeeMeeting = new EmployeeMeeting();
            }
            return employeeMeeting;
        } catch (Exception e) {
            // Catches any exception, including fewer than three arguments or a null argument, and
            // returns null.
            return null;
        }
    }
}
