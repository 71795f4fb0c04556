/*
 * Performs a POST of an EmployeeMeetingNeed in the background and yields the EmployeeMeetingNeed
 * the client returns. doInBackground builds a RequestDetails from the first three execute
 * arguments, casts the fourth to the body type, and calls a new GenericRestClient; the remaining
 * overrides just invoke their AsyncTask versions.
 */
package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.EmployeeMeetingNeed;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

public class EmployeeMeetingAddNeedRequestTask extends AsyncTask<Object, Integer, EmployeeMeetingNeed> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(EmployeeMeetingNeed employeeMeetingNeed) {
        super.onPostExecute(employeeMeetingNeed);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(EmployeeMeetingNeed employeeMeetingNeed) {
        super.onCancelled(employeeMeetingNeed);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected EmployeeMeetingNeed doInBackground(Object... params) {
        try {
            GenericRestClient<EmployeeMeetingNeed> employeeMeetingRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.POST);
            // The fourth argument must be an EmployeeMeetingNeed or null; otherwise the cast
            // throws and the task yields null.
            EmployeeMeetingNeed employeeMeetingNeed = employeeMeetingRestClient.execute(requestDetails, (EmployeeMeetingNeed) params[3], EmployeeMeetingNeed.class);
            // A null reply becomes an empty EmployeeMeetingNeed, leaving null to mean that an
            // exception occurred.
            if (employeeMeetingNeed == null) {
                employeeMeetingNeed = new EmployeeMeetingNeed();
            }
            return employeeMeetingNeed;
        } catch (Exception e) {
            // Catches all exceptions, including index errors when fewer than four arguments are
            // passed, and returns null.
            return null;
        }
    }
}
