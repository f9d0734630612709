/*
 * Static view and window helpers that tolerate a null context or view, while the dialog and
 * keyboard helpers cast the context to Activity.
 */
package com.ixlero.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.dalritia.R;

public class ScreenUtils {

    public static boolean isTablet(Context c) {
        // The flag is read from a boolean resource, so its value follows the resource qualifiers
        // that match the device.
        return c != null && c.getResources().getBoolean(R.bool.lca_isTablet);
    }

    public static void showHideView(View view, boolean isVisible) {
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean canShowDialog(Context context) {
        if (context != null) {
            // isDestroyed is unavailable below API 17, so any non-null context counts as usable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return true;
            } else {
                return !((Activity) context).isDestroyed();
            }
        } else return false;
    }

    //Keep the soft keyboard hidden for the activity's window
    public static void dismisKeybroad(Context mA) {
        // A non-Activity context is caught here and its message printed instead of thrown.
        try {
            ((Activity) mA).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception err) {
            System.err.println(err.getMessage());
        }
    }
}
