// Stand-in for Google Play services location (com.google.android.gms.location.SettingsClient): checks
// whether Android's location settings meet a request.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /** Succeeds when the settings meet the request; otherwise fails with a ResolvableApiException whose resolution opens the settings. */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        LocationSettingsStates states = LocationSettingsChecker.states(context);
        Status status = LocationSettingsChecker.check(context, request, states);
        if (status.isSuccess()) {
            source.setResult(new LocationSettingsResponse(states));
        } else if (status.hasResolution()) {
            source.setException(new ResolvableApiException(status));
        } else {
            source.setException(new ApiException(status));
        }
        return source.getTask();
    }
}
