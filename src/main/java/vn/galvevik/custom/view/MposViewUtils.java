/*
 * Static helpers: elapsed-second counters against two stored timestamps, a double-click guard, a
 * tablet check and a screen wake call. The timestamps live in static fields, so the two setters
 * must be called before the counters mean anything.
 */
package vn.galvevik.custom.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.os.SystemClock;

public class MposViewUtils {
    public static long acceptRequestCarTime;
    public static long lastClickTime;
    public static long timePickPassenger;

    public static int allowPickUpPassenger() {
        // This gives the whole seconds since acceptRequestCarTime, minus a 15 s offset. It is
        // negative during the first 15 s: 10.5 s after acceptance gives -4500/1000 = -4.
        return (int) ((System.currentTimeMillis() - MposViewUtils.acceptRequestCarTime - 15 * 1000) / 1000);
    }

    public static int getAboutTimePickUpToNow() {
        // This uses the same pattern as above, with a 5 s offset from timePickPassenger.
        return (int) ((System.currentTimeMillis() - timePickPassenger - 5 * 1000) / 1000);
    }

    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;

        // A click within 500 ms returns true without moving lastClickTime. Clicks at 1000 and 1300
        // ms are both judged against 1000, and one at 1600 ms passes and becomes the new
        // reference.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    public static boolean isTablet(Context context) {
        // The large and extra-large screen size buckets both count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void lightScreen(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
            wl.acquire(10 * 60 * 1000L /*10 minutes*/);
            wl.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAcceptRequestCarTime(long acceptRequestCarTime) {
        MposViewUtils.acceptRequestCarTime = acceptRequestCarTime;
    }

    public static void setTimePickPassenger(long timePickPassenger) {
        MposViewUtils.timePickPassenger = timePickPassenger;
    }
}
