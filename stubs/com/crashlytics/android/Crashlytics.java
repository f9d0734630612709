// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics): crash keys and logged exceptions
// go to logcat and are kept in process; no report leaves the device.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static final int MAX_LOGGED = 64;
    private static final Map<String, String> KEYS = new LinkedHashMap<>();
    private static final List<Throwable> LOGGED = new ArrayList<>();

    public Crashlytics() {
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    /**
     * Keys are unbounded here, while the real Crashlytics keeps at most 64 key/value pairs.
     */
    public static void setString(String key, String value) {
        synchronized (KEYS) {
            KEYS.put(key, value);
        }
    }

    public static void log(String message) {
        // Goes to logcat here, unlike the real log(String), which writes only into the crash
        // report.
        Log.i(TAG, message);
    }

    /** Records a non-fatal exception (the newest 64 are kept). */
    public static void logException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.w(TAG, "non-fatal " + keys(), throwable);
        synchronized (LOGGED) {
            LOGGED.add(throwable);
            if (LOGGED.size() > MAX_LOGGED) {
                LOGGED.remove(0);
            }
        }
    }

    public static Map<String, String> keys() {
        synchronized (KEYS) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(KEYS));
        }
    }

    public static List<Throwable> loggedExceptions() {
        synchronized (LOGGED) {
            return Collections.unmodifiableList(new ArrayList<>(LOGGED));
        }
    }
}
