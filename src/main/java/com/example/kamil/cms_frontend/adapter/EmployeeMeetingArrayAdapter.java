/*
 * Builds each meeting row from a layout with two text views, one for the names and one for the
 * time. Each view is looked up once and stored in a holder on the row's tag, so a reused row skips
 * the lookups. The row shows the doctor's name, or the employee's and doctor's names on two lines
 * when the manager flag is set. It also shows the start time with the meeting's length, and a row
 * with flag 1 is drawn in red.
 */
package com.example.kamil.cms_frontend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.kamil.cms_frontend.R;
import com.example.kamil.cms_frontend.domain.EmployeeMeeting;
import com.example.kamil.cms_frontend.util.CommonFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EmployeeMeetingArrayAdapter extends ArrayAdapter<EmployeeMeeting> {
    private int listItemLayout;
    /**
     * When true, the names line reads the employee's full name, then a CRLF, then the doctor's.
     */
    private boolean menecer;
    public EmployeeMeetingArrayAdapter(Context context, int layoutReSource, ArrayList<EmployeeMeeting> listItems,boolean meneger) {
        super(context, layoutReSource, listItems);
        listItemLayout=layoutReSource;
        menecer=meneger;
    }
    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        EmployeeMeetingArrayAdapter.ViewHolder viewHolder;
        EmployeeMeeting item = getItem(position);
        // A new row is inflated only when there is none to reuse, and its holder is saved in the
        // tag that the else branch reads back.
        if (convertView == null) {
            viewHolder = new EmployeeMeetingArrayAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(listItemLayout, parent, false);

            viewHolder.meeting_row_doctor_item = (TextView) convertView.findViewById(R.id.meeting_row_doctor_item);
            viewHolder.meeting_row_doctor_time= (TextView) convertView.findViewById(R.id.meeting_row_doctor_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmployeeMeetingArrayAdapter.ViewHolder) convertView.getTag();
        }

        if(menecer)
            viewHolder.meeting_row_doctor_item.setText(item.getEmployee().getFullName()+"\r\n"+item.getDoctor().getFullName());
        else
            viewHolder.meeting_row_doctor_item.setText(item.getDoctor().getFullName());

        // A meeting stored at half past nine shows "09:30" followed by its length in parentheses,
        // in the form CommonFunctions.NumberToTime gives it.
        viewHolder.meeting_row_doctor_time.setText(new SimpleDateFormat("HH:mm").format(item.getInsertTime()) + " ("+ CommonFunctions.NumberToTime(item.getMeetngLength())+")");
        // Rows are recycled, so a running meeting is painted red and any other row black again.
        if(item.getFlag()==1)
        {
            viewHolder.meeting_row_doctor_item.setTextColor(Color.RED);
            viewHolder.meeting_row_doctor_time.setTextColor(Color.RED);
        }
        else
        {
            viewHolder.meeting_row_doctor_item.setTextColor(Color.BLACK);
            viewHolder.meeting_row_doctor_time.setTextColor(Color.BLACK);
        }
        return convertView;
    }
    private static class ViewHolder
    {
        TextView meeting_row_doctor_item;
        TextView meeting_row_doctor_time;
    }

}
