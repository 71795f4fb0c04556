package com.example.kamil.cms_frontend.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.example.kamil.cms_frontend.domain.Doctor;

import java.util.ArrayList;

/**
 * ArrayAdapter of doctors on the given row layout.
 */
public class DoctorArrayAdapter extends ArrayAdapter<Doctor> {

    public DoctorArrayAdapter(Context context, int layoutReSource, ArrayList<Doctor> listItems) {
        super(context, layoutReSource, listItems);
    }
}
