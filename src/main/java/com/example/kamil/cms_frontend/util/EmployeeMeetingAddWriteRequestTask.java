/*
 * Posts an EmployeeMeetingDragWrite to the server in the background and returns the
 * EmployeeMeetingDragWrite the client yields. doInBackground forms a RequestDetails from the first
 * three execute arguments, takes the fourth as the request body, and runs them through a new
 * GenericRestClient; the other AsyncTask overrides add nothing beyond calling super.
 */
package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.EmployeeMeetingDragWrite;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

public class EmployeeMeetingAddWriteRequestTask extends AsyncTask<Object, Integer, EmployeeMeetingDragWrite> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(EmployeeMeetingDragWrite employeeMeetingDragWrite) {
        super.onPostExecute(employeeMeetingDragWrite);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(EmployeeMeetingDragWrite employeeMeetingDragWrite) {
        super.onCancelled(employeeMeetingDragWrite);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected EmployeeMeetingDragWrite doInBackground(Object... params) {
        try {
            GenericRestClient<EmployeeMeetingDragWrite> employeeMeetingRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.POST);
            // The fourth argument is cast to EmployeeMeetingDragWrite; another type throws
            // ClassCastException, while null is passed on as the body.
            EmployeeMeetingDragWrite employeeMeetingDragWrite = employeeMeetingRestClient.execute(requestDetails, (EmployeeMeetingDragWrite) params[3], EmployeeMeetingDragWrite.class);
            // A null reply turns into an empty EmployeeMeetingDragWrite, so callers see null only
            // after an exception.
            if (employeeMeetingDragWrite == null) {
                employeeMeetingDragWrite = new EmployeeMeetingDragWrite();
            }
            return employeeMeetingDragWrite;
        } catch (Exception e) {
            // Every exception ends here, such as an index error with fewer than four arguments or
            // toString on a null argument.
            return null;
        }
    }
}
