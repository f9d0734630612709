/*
 * Static helpers for GPS and Bluetooth system settings and for checking whether a dialog can still
 * be shown. checkIsEnableGps only reads the GPS provider state, while buildAlertMessageNoGps and
 * enableBluetooth send the user to a system screen through startActivityForResult, so the result
 * comes back to the caller's onActivityResult with the given request code. Those two helpers cast
 * the context to Activity, so callers must pass an Activity there.
 */
package com.ps.mpos.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.ps.mpos.lib.core.R;

public class UtilsSystem {

    /**
     * A null context counts as GPS disabled, so callers get false rather than an exception.
     */
    public static boolean checkIsEnableGps(Context context){
        if(context==null){
            return false;
        }
        // Only GPS_PROVIDER is checked, so network-only location still returns false.
        final LocationManager manager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
        if ( manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            return true;
        }
        return false;
    }

    /**
     * Uses request code 0, so the caller must tell this result apart from others that also use 0.
     */
    public static void buildAlertMessageNoGps(final Context context, String msgGps) {
        buildAlertMessageNoGps(context, msgGps, 0);
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap; the user must press OK, which
     * opens location settings, or No, which only closes it.
     */
    public static void buildAlertMessageNoGps(final Context context, String msgGps,final int requestCode) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msgGps)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ALERT_BTN_OK), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        final Intent enableGpsIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                        ((Activity)context).startActivityForResult( enableGpsIntent,  requestCode);
                    }
                })
                .setNegativeButton(context.getString(R.string.ALERT_BTN_NO), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the enable screen forward
     * instead of stacking another one.
     */
    public static void enableBluetooth(Context context, int requestCode) {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        enableIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ((Activity) context).startActivityForResult(enableIntent, requestCode);
    }

    /**
     * Uses plain startActivity, so no result is reported back and a non-Activity context also
     * works here.
     */
    public static void gotoSettingBluetooth(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * Returns false only for a null context or, on API 17 and above, a destroyed Activity.
     */
    public static boolean canShowDialog(Context context) {
        boolean isShow = true;
        if (context != null){
            // Below API 17 no destroyed check is made and any non-null context returns true; from
            // 17 on the context must be an Activity.
            if (Build.VERSION.SDK_INT >= 17){
                Activity mActivity =(Activity) context;
                if (!mActivity.isDestroyed()){
                    isShow = true ;
                }else {
                    isShow = false ;
                }
            }
        }else {
            isShow = false ;
        }
        return isShow;
    }


}
