/*
 * Posts an EmployeeMeetingDrag as the request body in the background and returns the
 * EmployeeMeetingDrag the client reads back. doInBackground turns the first three execute
 * arguments into a RequestDetails with POST and casts the fourth to the body type before calling a
 * new GenericRestClient. The other overrides only defer to AsyncTask.
 */
package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.EmployeeMeetingDrag;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

public class EmployeeMeetingAddDragRequestTask extends AsyncTask<Object, Integer, EmployeeMeetingDrag> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(EmployeeMeetingDrag employeeMeetingDrag) {
        super.onPostExecute(employeeMeetingDrag);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(EmployeeMeetingDrag employeeMeetingDrag) {
        super.onCancelled(employeeMeetingDrag);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected EmployeeMeetingDrag doInBackground(Object... params) {
        try {
            GenericRestClient<EmployeeMeetingDrag> employeeMeetingRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.POST);
            // params[3] must be an EmployeeMeetingDrag or null; any other type throws
            // ClassCastException, which the catch turns into a null result.
            EmployeeMeetingDrag employeeMeetingDrag = employeeMeetingRestClient.execute(requestDetails, (EmployeeMeetingDrag) params[3], EmployeeMeetingDrag.class);
            // A null reply is swapped for an empty EmployeeMeetingDrag, so callers can tell "no
            // data" from failure.
            if (employeeMeetingDrag == null) {
                employeeMeetingDrag = new EmployeeMeetingDrag();
            }
            return employeeMeetingDrag;
        } catch (Exception e) {
            // Also reached with fewer than four arguments or a null among the first three.
            return null;
        }
    }
}
