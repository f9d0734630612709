// Part of the Google Play services location stand-in: checks location requests against Android's
// location settings (LocationManager providers) and names the settings screen that fixes them.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;

final class LocationSettingsChecker {
    private LocationSettingsChecker() {
    }

    static LocationSettingsStates states(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return new LocationSettingsStates(false, false, false, false);
        }
        boolean gpsPresent = lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        boolean gps = gpsPresent && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = networkPresent && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return new LocationSettingsStates(gps, network, gpsPresent, networkPresent);
    }

    /**
     * High accuracy needs GPS; balanced or low power needs GPS or network; no power needs nothing.
     * When a need is missing and the device has the provider, the status points at Android's location
     * settings screen.
     */
    static Status check(Context context, LocationSettingsRequest request, LocationSettingsStates s) {
        boolean needGps = false;
        boolean needAny = false;
        for (LocationRequest r : request.getLocationRequests()) {
            if (r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                needGps = true;
            } else if (r.getPriority() != LocationRequest.PRIORITY_NO_POWER) {
                needAny = true;
            }
        }
        boolean ok = (!needGps || s.isGpsUsable()) && (!needAny || s.isLocationUsable());
        if (ok) {
            return new Status(LocationSettingsStatusCodes.SUCCESS);
        }
        boolean fixable = needGps ? s.isGpsPresent() : (s.isGpsPresent() || s.isNetworkLocationPresent());
        if (!fixable) {
            return new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "No location provider on this device");
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        PendingIntent resolution = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location settings must be changed", resolution);
    }
}
