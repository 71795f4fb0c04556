/*
 * Shows Kurs items, each as its info text followed by its date in dd.MM.yyyy in parentheses, using
 * the doctor_selector row layout. Only getCount and getView read the list. getItem always returns
 * null and getItemId always returns 0.
 */
package com.example.kamil.cms_frontend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kamil.cms_frontend.R;
import com.example.kamil.cms_frontend.domain.Kurs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class KursArrayAdapter extends BaseAdapter {

        Context context;
        ArrayList<Kurs> itemList=new ArrayList<Kurs>();

        LayoutInflater inflter;

        public KursArrayAdapter(Context applicationContext, ArrayList<Kurs> itemList) {
            this.context = applicationContext;
            // Keeps the caller's list object, so getCount reads its size at the time of each call.
            this.itemList=itemList;
            inflter = (LayoutInflater.from(applicationContext));
        }


        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the passed view is never reused, so nothing
            // carries over from a row that held another item.
            view = inflter.inflate(R.layout.doctor_selector, null);
            TextView names = (TextView) view.findViewById(R.id.doctor_selector_item);
            names.setText(itemList.get(i).getInfo()+" ("+new SimpleDateFormat("dd.MM.yyyy").format(itemList.get(i).getTarix())+")");
            return view;
        }
}
