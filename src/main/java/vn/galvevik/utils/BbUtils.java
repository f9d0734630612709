package vn.galvevik.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device and phone helpers. The methods are static; the class can also be instantiated.
 */
public class BbUtils {
    /**
     * Largest accepted gap between the device clock and the server clock.
     */
    public static final long MAX_TIME_DIFFERENCE = 5 * 60 * 1000L;

    public BbUtils() {
    }

    /**
     * The device IMEI where the platform still gives it (below Android 10, with READ_PHONE_STATE);
     * otherwise the ANDROID_ID, so the result is a stable id of this device and never null.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    imei = telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }

    /**
     * Opens the dialer with the number filled in; the driver confirms the call there.
     */
    public static void callToPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace(" ", "")));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a number the local way: "+84912345678" and "84912345678" become "0912345678". Other
     * numbers are returned without blanks.
     */
    public static String convertPhoneNumber(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String number = phone.replace(" ", "");
        if (number.startsWith("+84")) {
            return "0" + number.substring(3);
        }
        if (number.startsWith("84") && number.length() > 10) {
            return "0" + number.substring(2);
        }
        return number;
    }

    /**
     * Formats a server time in milliseconds as "HH:mm dd/MM/yyyy" in the device's time zone.
     */
    public static String getTimeForShow(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * True when the device clock is within MAX_TIME_DIFFERENCE of the server time (milliseconds;
     * a value in seconds is accepted too).
     */
    public static boolean isSyncTimeClientWithServer(long timeServer) {
        long server = timeServer < 100000000000L ? timeServer * 1000L : timeServer;
        return Math.abs(System.currentTimeMillis() - server) <= MAX_TIME_DIFFERENCE;
    }
}
