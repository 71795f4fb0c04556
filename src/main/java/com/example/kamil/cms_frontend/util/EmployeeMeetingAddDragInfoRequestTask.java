package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.EmployeeMeetingDragInfo;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

/**
 * POSTs an EmployeeMeetingDragInfo and returns the server's reply. params[0..2] are passed as
 * strings to RequestDetails, and params[3] is the request body.
 */
public class EmployeeMeetingAddDragInfoRequestTask extends AsyncTask<Object, Integer, EmployeeMeetingDragInfo> {

    @Override
    protected EmployeeMeetingDragInfo doInBackground(Object... params) {
        try {
            GenericRestClient<EmployeeMeetingDragInfo> employeeMeetingRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.POST);
            EmployeeMeetingDragInfo employeeMeetingDragInfo = employeeMeetingRestClient.execute(requestDetails, (EmployeeMeetingDragInfo) params[3], EmployeeMeetingDragInfo.class);
            if (employeeMeetingDragInfo == null) {
                employeeMeetingDragInfo = new EmployeeMeetingDragInfo();
            }
            return employeeMeetingDragInfo;
        } catch (Exception e) {
            return null;
        }
    }
}
