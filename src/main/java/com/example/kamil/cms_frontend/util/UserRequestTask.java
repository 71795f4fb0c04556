package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.User;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

/**
 * Fetches the signed-in User with a GET request. params are the URL and the token.
 */
public class UserRequestTask extends AsyncTask<Object, Integer, User> {

    /**
     * Runs on a background thread, so the GET never blocks the main thread. Callers wait for the
     * result with get().
     */
    @Override
    protected User doInBackground(Object... params) {
        try {
            GenericRestClient<User> userRestClient = new GenericRestClient<>();
            // Fewer than two params, or a null token, throws here and the task returns null.
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), "user", params[1].toString(), HttpMethod.GET);
            User user = userRestClient.execute(requestDetails, null, User.class);
            // An empty response becomes an empty User, so a null result means only that the
            // request threw.
            if (user == null) {
                user = new User();
            }
            return user;
        } catch (Exception e) {
            return null;
        }
    }
}
