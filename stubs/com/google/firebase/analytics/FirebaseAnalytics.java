// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): events are logged
// to logcat only; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;
    private String userId;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Any name is logged in this stub, unlike Firebase Analytics, which drops events whose names
     * exceed 40 characters or use a reserved prefix.
     */
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        if (collectionEnabled) {
            Log.d(TAG, "event " + name + " " + params + (userId != null ? " user " + userId : ""));
        }
    }

    public void setUserId(@Nullable String id) {
        userId = id;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
