package mobi.sytario.call.utils;

import android.util.Log;

/**
 * Log lines of the call module, tagged with the module and prefixed with class and method.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String module, String className, String method, String message) {
        Log.d(module, className + "." + method + ": " + message);
    }

    public static void w(String module, String className, String method, String message) {
        Log.w(module, className + "." + method + ": " + message);
    }

    public static void e(String module, String className, String method, String message) {
        Log.e(module, className + "." + method + ": " + message);
    }
}
