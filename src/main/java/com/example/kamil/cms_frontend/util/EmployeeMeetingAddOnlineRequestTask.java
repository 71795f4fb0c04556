/*
 * Submits an EmployeeMeetingOnline as a POST body on an AsyncTask worker thread and returns the
 * EmployeeMeetingOnline the client reads back. doInBackground converts the first three execute
 * arguments with toString into a RequestDetails, casts the fourth to the body type, and sends both
 * through a new GenericRestClient. Every callback override only calls super.
 */
package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.EmployeeMeetingOnline;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

public class EmployeeMeetingAddOnlineRequestTask extends AsyncTask<Object, Integer, EmployeeMeetingOnline> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(EmployeeMeetingOnline employeeMeetingOnline) {
        super.onPostExecute(employeeMeetingOnline);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(EmployeeMeetingOnline employeeMeetingOnline) {
        super.onCancelled(employeeMeetingOnline);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected EmployeeMeetingOnline doInBackground(Object... params) {
        try {
            GenericRestClient<EmployeeMeetingOnline> employeeMeetingRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.POST);
            // params[3] must be an EmployeeMeetingOnline or null; a different type throws
            // ClassCastException inside the try.
            EmployeeMeetingOnline employeeMeetingOnline = employeeMeetingRestClient.execute(requestDetails, (EmployeeMeetingOnline) params[3], EmployeeMeetingOnline.class);
            // An empty EmployeeMeetingOnline replaces a null reply, so a null result can come only
            // from the catch.
            if (employeeMeetingOnline == null) {
                employeeMeetingOnline = new EmployeeMeetingOnline();
            }
            return employeeMeetingOnline;
        } catch (Exception e) {
            // Any exception, for example too few arguments or a null in the first three, ends as a
            // null result with no error kept.
            return null;
        }
    }
}
