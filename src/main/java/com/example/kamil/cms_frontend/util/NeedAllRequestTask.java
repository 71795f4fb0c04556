/*
 * Retrieves a NeedList with a GET request on a background thread. doInBackground makes a
 * RequestDetails from the first three execute arguments, passes it without a body to a new
 * GenericRestClient, and returns the parsed list; each AsyncTask callback override just forwards
 * to its superclass.
 */
package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.list.NeedList;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

public class NeedAllRequestTask extends AsyncTask<Object, Integer, NeedList> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(NeedList needList) {
        super.onPostExecute(needList);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(NeedList needList) {
        super.onCancelled(needList);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected NeedList doInBackground(Object... params) {

        try {
            GenericRestClient<NeedList> needRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.GET);
            NeedList need = needRestClient.execute(requestDetails, null, NeedList.class);
            // An empty NeedList replaces a null reply, leaving null to signal that an exception
            // was caught.
            if (need == null)
                need = new NeedList();
            return need;
        } catch (Exception e) {
            // Catches every exception, including index errors from too few arguments and toString
            // on a null argument.
            return null;
        }
    }

}
