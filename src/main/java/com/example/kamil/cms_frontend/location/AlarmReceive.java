package com.example.kamil.cms_frontend.location;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.example.kamil.cms_frontend.GPSTracker;
import com.example.kamil.cms_frontend.util.SaveLocation;

/**
 * Fired by LoginActivity's alarm: sends the device's current location once, with the URL and
 * token stored in "CrmPrefsFile". Nothing is sent when no location can be had.
 */
public class AlarmReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GPSTracker gps = new GPSTracker(context);
        if (gps.canGetLocation()) {
            SharedPreferences prefs = context.getSharedPreferences("CrmPrefsFile", Context.MODE_PRIVATE);
            SaveLocation.run(getImei(context), getClass().getSimpleName(), prefs.getString("URL", null), prefs.getString("X-Auth-Token", null), gps.getLatitude(), gps.getLongitude());
        }
    }

    @SuppressLint("MissingPermission")
    public String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        } catch (Exception ex) {
        }
        return "ERROR";
    }
}
