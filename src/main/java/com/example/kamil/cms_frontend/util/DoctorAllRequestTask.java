package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.list.DoctorList;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

/**
 * Fetches a DoctorList with a GET request off the main thread. params[0..2] are passed as strings
 * to RequestDetails.
 */
public class DoctorAllRequestTask extends AsyncTask<Object, Integer, DoctorList> {

    @Override
    protected DoctorList doInBackground(Object... params) {
        try {
            GenericRestClient<DoctorList> doctorRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.GET);
            DoctorList doctor = doctorRestClient.execute(requestDetails, null, DoctorList.class);
            if (doctor == null)
                doctor = new DoctorList();
            return doctor;
        } catch (Exception e) {
            return null;
        }
    }
}
