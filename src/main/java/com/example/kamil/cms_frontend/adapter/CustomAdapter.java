package com.example.kamil.cms_frontend.adapter;

import android.content.Context;

import com.example.kamil.cms_frontend.domain.Doctor;

import java.util.ArrayList;

/**
 * Shows each Doctor by its full name, for the doctor lists.
 */
public class CustomAdapter extends CustomArrayAdapter {

        public CustomAdapter(Context applicationContext, ArrayList<Doctor> itemList) {
            super(applicationContext, itemList);
        }
}
