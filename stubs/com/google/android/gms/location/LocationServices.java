// Stand-in for Google Play services location (com.google.android.gms.location.LocationServices): entry
// points to the location and settings stand-ins.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class LocationServices {
    public static final Api<Api.NoOptions> API = new Api<>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            if (client == null || !client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            return FusedLocationProviderClient.lastKnown(
                    (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE));
        }
    };

    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            // The settings check is decided here from Android's location providers, and the
            // PendingResult is completed before it is returned; in Play services the check runs in
            // Play services itself, and the PendingResult may complete later.
            PendingResult<LocationSettingsResult> pending = new PendingResult<>();
            Context context = client.getContext();
            LocationSettingsStates states = LocationSettingsChecker.states(context);
            Status status = LocationSettingsChecker.check(context, request, states);
            pending.setResult(new LocationSettingsResult(status, states));
            return pending;
        }
    };

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
