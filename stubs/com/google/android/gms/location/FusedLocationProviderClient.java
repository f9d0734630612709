// Stand-in for Google Play services location (com.google.android.gms.location.FusedLocationProviderClient):
// locations come from Android's LocationManager (GPS and network providers).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest fix any provider holds, or null when none has one. Fails with SecurityException without permission. */
    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        try {
            source.setResult(lastKnown(manager()));
        } catch (SecurityException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    static Location lastKnown(LocationManager lm) {
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : lm.getAllProviders()) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    /**
     * Delivers each new fix to the callback on the given looper (the calling thread's looper when null,
     * else the main looper). High accuracy listens to GPS and network, other priorities to network when
     * present, else GPS.
     */
    public Task<Void> requestLocationUpdates(final LocationRequest request, final LocationCallback callback, @Nullable Looper looper) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        LocationManager lm = manager();
        if (lm == null) {
            source.setException(new IllegalStateException("No LocationManager"));
            return source.getTask();
        }
        Looper target = looper != null ? looper : (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        removeListener(lm, callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix is passed on alone as it comes from its provider, so with GPS and
                // network both registered the callback gets both streams, unlike the fused
                // provider's single merged stream.
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }

            @Override
            public void onProviderDisabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(LocationSettingsChecker.states(context).isLocationUsable()));
            }
        };
        List<String> providers = new ArrayList<>();
        List<String> all = lm.getAllProviders();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            if (all.contains(LocationManager.GPS_PROVIDER)) providers.add(LocationManager.GPS_PROVIDER);
            if (all.contains(LocationManager.NETWORK_PROVIDER)) providers.add(LocationManager.NETWORK_PROVIDER);
        } else if (request.getPriority() == LocationRequest.PRIORITY_NO_POWER) {
            if (all.contains(LocationManager.PASSIVE_PROVIDER)) providers.add(LocationManager.PASSIVE_PROVIDER);
        } else if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        } else if (all.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        try {
            for (String provider : providers) {
                // Only the interval and the smallest displacement reach the providers; the fastest
                // interval and max wait time are ignored here, whereas Play services limits
                // delivery by the fastest interval and batches updates up to the max wait time.
                lm.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), listener, target);
            }
            synchronized (LISTENERS) {
                LISTENERS.put(callback, listener);
            }
            source.setResult(null);
        } catch (SecurityException e) {
            lm.removeUpdates(listener);
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        removeListener(manager(), callback);
        source.setResult(null);
        return source.getTask();
    }

    private static void removeListener(LocationManager lm, LocationCallback callback) {
        LocationListener old;
        synchronized (LISTENERS) {
            old = LISTENERS.remove(callback);
        }
        if (old != null && lm != null) {
            lm.removeUpdates(old);
        }
    }
}
