package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.EmployeeCoordinat;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * POSTs the device's location to "employee/coordinat/save" off the main thread. run returns at
 * once; the task gives the stored coordinate, or null if the request threw.
 */
public class SaveLocation extends AsyncTask<Object, Integer, EmployeeCoordinat> {

    public static void run(String imei, String form, String url, String token, double latitude, double longitude) {
        EmployeeCoordinat coordinat = new EmployeeCoordinat();
        coordinat.setLat("" + latitude);
        coordinat.setLng("" + longitude);
        coordinat.setImei(imei);
        coordinat.setForm(form);
        coordinat.setDeviceDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        new SaveLocation().execute(url, "employee/coordinat/save", token, coordinat);
    }

    @Override
    protected EmployeeCoordinat doInBackground(Object... params) {
        try {
            GenericRestClient<EmployeeCoordinat> coordinatRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.POST);
            EmployeeCoordinat coordinat = coordinatRestClient.execute(requestDetails, (EmployeeCoordinat) params[3], EmployeeCoordinat.class);
            if (coordinat == null) {
                coordinat = new EmployeeCoordinat();
            }
            return coordinat;
        } catch (Exception e) {
            return null;
        }
    }
}
