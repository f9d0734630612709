/*
 * Provides static helpers for checking connectivity over Wi-Fi or mobile data, showing a toast on
 * the UI thread when offline, and computing an MD5 digest as lowercase hex.
 */
package com.ps.mpos.lib.core.control;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GetData {
    public GetData() {
    }

    public static boolean CheckInternet(Context context) {
        // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE; the result is true when
        // either network exists and is connected.
        ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = conMgr.getNetworkInfo(1);
        NetworkInfo mobile = conMgr.getNetworkInfo(0);
        return wifi != null && wifi.isConnected()?true:mobile != null && mobile.isConnected();
    }

    public static String MD5(String message) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(message.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            byte[] bytes = digest;
            int length = digest.length;

            for(int i = 0; i < length; ++i) {
                byte b = bytes[i];
                // OR-ing with 256 forces a three-digit hex string, and characters 1 to 3 keep the
                // last two. So 0x0A becomes "10a" and then "0a", which zero-pads every byte and
                // gives 32 characters in all.
                stringBuilder.append(Integer.toHexString(b & 255 | 256), 1, 3);
            }

            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean CheckInternet(final Context context, final String message) {
        boolean isNetwork = CheckInternet(context);
        if(!isNetwork && !TextUtils.isEmpty(message)) {
            try {
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, message, 1).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isNetwork;
    }
}
