/*
 * Runs a GET request on an AsyncTask background thread and hands back the response as a DragList.
 * doInBackground builds a RequestDetails from the first three execute arguments and passes it to a
 * fresh GenericRestClient with no body; the other overrides only call through to AsyncTask.
 */
package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.list.DragList;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

public class DragAllRequestTask extends AsyncTask<Object, Integer, DragList> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(DragList dragList) {
        super.onPostExecute(dragList);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(DragList dragList) {
        super.onCancelled(dragList);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected DragList doInBackground(Object... params) {

        try {
            GenericRestClient<DragList> dragRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.GET);
            DragList drag = dragRestClient.execute(requestDetails, null, DragList.class);
            // A null response becomes an empty DragList, so doInBackground returns null only when
            // an exception was thrown.
            if (drag == null)
                drag = new DragList();
            return drag;
        } catch (Exception e) {
            // Any exception lands here, including fewer than three arguments or a null argument,
            // whose toString call throws.
            return null;
        }
    }
}
