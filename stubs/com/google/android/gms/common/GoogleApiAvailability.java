// Stand-in for Google Play services (com.google.android.gms.common.GoogleApiAvailability). The stand-in
// location and map classes need no Play services app, so the services count as available wherever
// Android's LocationManager is there.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        Object lm = context.getSystemService(Context.LOCATION_SERVICE);
        return lm instanceof LocationManager ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    /** Only a disabled or outdated services app can be fixed by the user; a missing one cannot. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_DISABLED
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Location services are not available (code " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
