package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs the username (the device id) and password to "login" and returns the token the server
 * answers with. params are the URL, the username and the password.
 */
public class LoginRequestTask extends AsyncTask<Object, Integer, String> {

    @Override
    protected String doInBackground(Object... params) {
        try {
            GenericRestClient<String> loginRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), "login", null, HttpMethod.POST);
            Map<String, String> credentials = new HashMap<>();
            credentials.put("username", params[1].toString());
            credentials.put("password", params[2].toString());
            String token = loginRestClient.execute(requestDetails, credentials, String.class);
            if (token == null) {
                token = "";
            }
            return token;
        } catch (Exception e) {
            return null;
        }
    }
}
