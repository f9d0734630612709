package vn.galvevik.utils;

import android.util.Log;

/**
 * Short logging helper.
 */
public class mLOG {
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
