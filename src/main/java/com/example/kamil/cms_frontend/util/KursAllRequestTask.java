/*
 * Fetches a KursList with a GET request on an AsyncTask background thread. doInBackground converts
 * the first three execute arguments with toString into a RequestDetails, sends it through a new
 * GenericRestClient with no body, and returns the result; the lifecycle overrides only call super.
 */
package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.list.KursList;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

public class KursAllRequestTask extends AsyncTask<Object, Integer, KursList> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(KursList kursList) {
        super.onPostExecute(kursList);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(KursList kursList) {
        super.onCancelled(kursList);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected KursList doInBackground(Object... params) {

        try {
            GenericRestClient<KursList> kursRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.GET);
            KursList kurs = kursRestClient.execute(requestDetails, null, KursList.class);
            // A null reply is replaced by an empty KursList, so a null result comes only from the
            // catch.
            if (kurs == null)
                kurs = new KursList();
            return kurs;
        } catch (Exception e) {
            // Any exception, such as fewer than three arguments or a null argument, is turned into
            // null.
            return null;
        }
    }

}
