/*
 * Asks ActivityManager about processes: whether one with a given name is running, and whether the
 * calling process is outside the foreground.
 */
package vn.galvevik.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class Helper {


    public static boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                // The process name must match exactly, so a name with a suffix such as ":remote"
                // does not count; a null list gives false.
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isInBackground() {
        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);
        // Any importance other than IMPORTANCE_FOREGROUND counts as background, including visible
        // and foreground-service states.
        return myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
