/*
 * Sends an EmployeeMeetingKurs to the server with a POST request on a background thread and
 * returns the EmployeeMeetingKurs read back. The first three execute arguments become a
 * RequestDetails through toString, the fourth is the body, and a new GenericRestClient performs
 * the call. Lifecycle overrides only pass to AsyncTask.
 */
package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.EmployeeMeetingKurs;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

public class EmployeeMeetingAddKursRequestTask extends AsyncTask<Object, Integer, EmployeeMeetingKurs> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(EmployeeMeetingKurs employeeMeetingKurs) {
        super.onPostExecute(employeeMeetingKurs);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(EmployeeMeetingKurs employeeMeetingKurs) {
        super.onCancelled(employeeMeetingKurs);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected EmployeeMeetingKurs doInBackground(Object... params) {
        try {
            GenericRestClient<EmployeeMeetingKurs> employeeMeetingRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.POST);
            // A fourth argument of another type fails the cast with ClassCastException; null
            // passes the cast and is sent as the body.
            EmployeeMeetingKurs employeeMeetingKurs = employeeMeetingRestClient.execute(requestDetails, (EmployeeMeetingKurs) params[3], EmployeeMeetingKurs.class);
            // An empty EmployeeMeetingKurs is returned instead of null, so null from
            // doInBackground signals only an exception.
            if (employeeMeetingKurs == null) {
                employeeMeetingKurs = new EmployeeMeetingKurs();
            }
            return employeeMeetingKurs;
        } catch (Exception e) {
            // Any failure, such as too few arguments or a null in the first three, is reported
            // only as null.
            return null;
        }
    }
}
