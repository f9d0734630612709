package com.ps.mpos.lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Shared helpers of the mPOS library: debug logging, toasts, money, phone number and date
 * formatting, and transaction ids.
 */
public class Utils {

    /**
     * Turns the debug log (LOGD, LOGI) on; off by default, because some request bodies logged
     * through LOGD carry the session key. Errors and warnings are always logged.
     */
    public static boolean mDEBUG = false;

    public static void LOGD(String tag, String msg) {
        if (mDEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void LOGI(String tag, String msg) {
        if (mDEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void LOGW(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void LOGE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void LOGE(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Short toast; does nothing for a null context or an empty message.
     */
    public static void mToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Groups the digits of an amount by thousands with dots, the Vietnamese way: "1500000" gives
     * "1.500.000", "-25000" gives "-25.000". A null amount gives "0"; text that is not a whole
     * number is returned unchanged.
     */
    public static String zenMoney(String amount) {
        if (amount == null) {
            return "0";
        }
        String value = amount.trim();
        boolean negative = value.startsWith("-");
        String digits = negative ? value.substring(1) : value;
        if (digits.length() == 0 || !TextUtils.isDigitsOnly(digits)) {
            return amount;
        }
        // drop leading zeros but keep a single 0
        int start = 0;
        while (start < digits.length() - 1 && digits.charAt(start) == '0') {
            start++;
        }
        digits = digits.substring(start);
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (int i = digits.length() - 1; i >= 0; i--) {
            result.insert(0, digits.charAt(i));
            count++;
            if (count % 3 == 0 && i > 0) {
                result.insert(0, '.');
            }
        }
        if (negative && !"0".equals(digits)) {
            result.insert(0, '-');
        }
        return result.toString();
    }

    public static String zenMoney(long amount) {
        return zenMoney(String.valueOf(amount));
    }

    /**
     * Formats the digits of a phone number in groups for display: a leading "+" is kept and every
     * other non-digit is dropped. Ten-digit numbers read "0901 234 567", other lengths are cut
     * into groups of 3 from the left after a group of 4 ("0123 456 789 0").
     */
    public static String zenPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        String trimmed = phone.trim();
        boolean plus = trimmed.startsWith("+");
        String digits = trimmed.replaceAll("[^\\d]", "");
        StringBuilder result = new StringBuilder();
        if (plus) {
            result.append('+');
        }
        for (int i = 0; i < digits.length(); i++) {
            if (i == 4 || (i > 4 && (i - 4) % 3 == 0)) {
                result.append(' ');
            }
            result.append(digits.charAt(i));
        }
        return result.toString();
    }

    /**
     * A new unique id for a transaction (32 hex characters, no dashes).
     */
    public static String zenUdid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Formats a time in milliseconds with the given SimpleDateFormat pattern, in the device's
     * time zone.
     */
    public static String convertTimestamp(long timestamp, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Formats a time in milliseconds in one of the library's fixed styles:
     * 1 "HH:mm dd/MM/yyyy" (time and date of a row), 2 "dd/MM/yyyy" (the date alone),
     * 3 "dd/MM/yyyy HH:mm:ss" (full date and time), 4 "dd/MM/yyyy HH:mm" (date then time),
     * 5 "HH:mm:ss" (the time alone). Any other type gives the full style of 3.
     */
    public static String convertTimestamp(long timestamp, int type) {
        String pattern;
        switch (type) {
            case 1:
                pattern = "HH:mm dd/MM/yyyy";
                break;
            case 2:
                pattern = "dd/MM/yyyy";
                break;
            case 4:
                pattern = "dd/MM/yyyy HH:mm";
                break;
            case 5:
                pattern = "HH:mm:ss";
                break;
            case 3:
            default:
                pattern = "dd/MM/yyyy HH:mm:ss";
                break;
        }
        return convertTimestamp(timestamp, pattern);
    }

    /**
     * The calendar day of a time in milliseconds as a number yyyyMMdd (device time zone), so all
     * times of one day give the same value and later days give larger values.
     */
    public static long returnDate(long timestamp) {
        return Long.parseLong(convertTimestamp(timestamp, "yyyyMMdd"));
    }
}
