/*
 * Implements a view click listener whose onClick body is empty, so attaching it makes a click do
 * nothing.
 */
package com.example.kamil.cms_frontend;

import android.content.Context;
import android.view.View;

public class EmployeeMettingAddDragOnClickListener  implements View.OnClickListener {

    final String TAG = "OnClickListenerButtonStart.java";
    EmployeeMettingActivity employeeMettingActivity;
    Context context;
    @Override
    public void onClick(View v) {
    }
}
