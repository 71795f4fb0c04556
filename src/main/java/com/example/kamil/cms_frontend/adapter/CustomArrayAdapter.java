package com.example.kamil.cms_frontend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kamil.cms_frontend.R;
import com.example.kamil.cms_frontend.domain.Doctor;
import com.example.kamil.cms_frontend.domain.Drag;
import com.example.kamil.cms_frontend.domain.DragGroup;
import com.example.kamil.cms_frontend.domain.Need;

import java.util.ArrayList;

/**
 * Shows each DragGroup, Drag or Need of the list by its info, for the dialogs' spinners, and each
 * Doctor by its full name.
 */
public class CustomArrayAdapter extends BaseAdapter {

        Context context;
        ArrayList<?> itemList;

        LayoutInflater inflter;

        public CustomArrayAdapter(Context applicationContext, ArrayList<?> itemList) {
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
            Object item = itemList.get(i);
            if (item instanceof DragGroup) {
                names.setText(((DragGroup) item).getInfo());
            } else if (item instanceof Drag) {
                names.setText(((Drag) item).getInfo());
            } else if (item instanceof Need) {
                names.setText(((Need) item).getInfo());
            } else if (item instanceof Doctor) {
                names.setText(((Doctor) item).getFullName());
            }
            return view;
        }
}
