/*
 * Converts between long values and number strings formatted for the device's default locale,
 * returning "" or 0 when formatting or parsing throws.
 */
package vn.galvevik.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class Converter {
    public static String longToString(long x) {
        try {
            return NumberFormat.getInstance(Locale.getDefault()).format(x);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long stringToLong(String s) {
        try {
            return NumberFormat.getInstance(Locale.getDefault()).parse(s).longValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
