package com.example.kamil.cms_frontend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kamil.cms_frontend.R;
import com.example.kamil.cms_frontend.domain.Doctor;

import java.util.ArrayList;

/**
 * Shows each Doctor by its full name.
 */
public class CustomAdapter extends BaseAdapter {

        Context context;
        ArrayList<Doctor> itemList = new ArrayList<Doctor>();

        LayoutInflater inflter;

        public CustomAdapter(Context applicationContext, ArrayList<Doctor> itemList) {
            this.context = applicationContext;
            this.itemList = itemList;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int i) {
            return itemList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.doctor_selector, null);
            TextView names = (TextView) view.findViewById(R.id.doctor_selector_item);
            names.setText(itemList.get(i).getFullName());
            return view;
        }
}
