package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

/**
 * POSTs a delete call and returns the server's text reply ("OK"). params[0..2] are passed as
 * strings to RequestDetails, and params[3] is the request body.
 */
public class EmployeeMeetingDeleteRequestTask extends AsyncTask<Object, Integer, String> {

    @Override
    protected String doInBackground(Object... params) {
        try {
            GenericRestClient<String> deleteRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.POST);
            String result = deleteRestClient.execute(requestDetails, params[3], String.class);
            if (result == null) {
                result = "";
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
