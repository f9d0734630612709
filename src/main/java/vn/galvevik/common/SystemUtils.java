/*
 * Static helpers for device location. They check whether the GPS provider is on, check whether
 * both location permissions are missing, ask Play services whether current settings satisfy a
 * high-accuracy request, and request both permissions. The methods share no state and can be
 * called independently.
 */
package vn.galvevik.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class SystemUtils {
    /**
     * @return TRUE if currently location is enabled
     */
    public static boolean checkEnableGPS(Context context) {
        // A null context or a missing location service both yield false rather than throwing.
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * @return TRUE if neither the fine nor the coarse location permission is granted
     */
    public static boolean checkHaveLocationPermission(Context context) {
        // Returns false as soon as either permission is granted, so coarse-only access counts as
        // having permission.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @param onSuccess: listener to workspace when device have enough requirement to use location
     * @param onFailure: listener to workspace when device doesn't have enough requirement to use location
     */
    public static void checkLocationSettings(Activity activity, OnSuccessListener<LocationSettingsResponse> onSuccess, OnFailureListener onFailure) {
        // Asks for updates every 10 s, accepting them as often as every 1 s, at high accuracy; the
        // settings check is made against these values.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builderLocation = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(activity)
                .checkLocationSettings(builderLocation.build());

        // Listeners bound to the activity are removed when it stops; a null listener is simply not
        // registered.
        if (onSuccess != null) {
            task.addOnSuccessListener(activity, onSuccess);
        }
        if (onFailure != null) {
            task.addOnFailureListener(activity, onFailure);
        }
    }

    public static void requestLocationPermission(Activity activity, int requestCode) {
        // The result arrives in the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, requestCode);
    }
}
