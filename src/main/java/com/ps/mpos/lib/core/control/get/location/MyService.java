package com.ps.mpos.lib.core.control.get.location;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;

import com.ps.mpos.lib.core.model.PrefLibTV;
import com.ps.mpos.lib.util.Utils;

import java.util.List;

/**
 * Stores the device's latest known position in PrefLibTV (latitude and longitude), which every
 * payment and signature request sends to the mPOS server. Each start reads the newest last-known
 * fix of the enabled providers and stops again; BootUpReceiver starts it on a repeating alarm.
 * Without location permission or any fix, the stored values stay as they were.
 */
public class MyService extends Service {

    public static final String TAG = "MyService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        saveLastLocation(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Returns true when a position was found and stored.
     */
    public static boolean saveLastLocation(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Utils.LOGD(TAG, "saveLastLocation: no location permission");
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        Location best = null;
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
        if (best == null) {
            Utils.LOGD(TAG, "saveLastLocation: no known location");
            return false;
        }
        PrefLibTV.setLatitude(context, String.valueOf(best.getLatitude()));
        PrefLibTV.setLongtitude(context, String.valueOf(best.getLongitude()));
        Utils.LOGD(TAG, "saveLastLocation: " + best.getLatitude() + "," + best.getLongitude());
        return true;
    }
}
