/*
 * Fetches a DragGroupList with a GET request on an AsyncTask worker thread. doInBackground reads
 * the first three execute arguments through toString into a RequestDetails, gives it to a new
 * GenericRestClient without a body, and returns the parsed reply; every lifecycle override here
 * just delegates to its superclass.
 */
package com.example.kamil.cms_frontend.util;

import android.os.AsyncTask;

import com.example.kamil.cms_frontend.domain.list.DragGroupList;
import com.example.kamil.cms_frontend.generic.GenericRestClient;
import com.example.kamil.cms_frontend.generic.RequestDetails;

import org.springframework.http.HttpMethod;

public class DragGroupAllRequestTask extends AsyncTask<Object, Integer, DragGroupList> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(DragGroupList dragGroupList) {
        super.onPostExecute(dragGroupList);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(DragGroupList dragGroupList) {
        super.onCancelled(dragGroupList);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected DragGroupList doInBackground(Object... params) {

        try {
            GenericRestClient<DragGroupList> dragGroupRestClient = new GenericRestClient<>();
            RequestDetails requestDetails = new RequestDetails(params[0].toString(), params[1].toString(), params[2].toString(), HttpMethod.GET);
            DragGroupList dragGroup = dragGroupRestClient.execute(requestDetails, null, DragGroupList.class);
            // An empty DragGroupList replaces a null reply, keeping a null result reserved for the
            // failure path below.
            if (dragGroup == null)
                dragGroup = new DragGroupList();
            return dragGroup;
        } catch (Exception e) {
            // Catches every exception, such as a missing argument (index out of bounds) or a null
            // argument, and reports it only as a null result.
            return null;
        }
    }
}
