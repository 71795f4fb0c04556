/*
 * Fetches an EmployeeMeetingList with a GET request on an AsyncTask worker thread. The first three
 * execute arguments become a RequestDetails through toString, a new GenericRestClient runs it with
 * no body, and the reply is returned; every callback override here simply calls its superclass.
 */
package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.list.EmployeeMeetingList;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

public class EmployeeMeetingRequestTask extends AsyncTask<Object, Integer, EmployeeMeetingList> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(EmployeeMeetingList employeeMeeting) {
        super.onPostExecute(employeeMeeting);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(EmployeeMeetingList employeeMeeting) {
        super.onCancelled(employeeMeeting);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected EmployeeMeetingList doInBackground(Object... params) {
        try {
            GenericRestClient<EmployeeMeetingList> employeeMeetingRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.GET);
            // Only the first three execute arguments are read; any further ones have no effect.
            EmployeeMeetingList employeeMeeting = employeeMeetingRestClient.execute(requestDetails, null, EmployeeMeetingList.class);
            // A null reply becomes an empty EmployeeMeetingList, so null from doInBackground means
            // an exception was thrown.
            if (employeeMeeting == null) {
                employeeMeeting = new EmployeeMeetingList();
            }
            return employeeMeeting;
        } catch (Exception e) {
            // Any failure, such as a missing or null argument among the first three, becomes a
            // null result.
            return null;
        }
    }
}
