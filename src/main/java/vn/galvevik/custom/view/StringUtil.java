package vn.galvevik.custom.view;

import android.text.TextUtils;

/**
 * Text helpers for the views.
 */
public class StringUtil {
    /**
     * True for null, "" and text made only of blanks, or the literal "null" a server sometimes
     * sends.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || TextUtils.getTrimmedLength(text) == 0 || "null".contentEquals(text);
    }

    /**
     * Hides the exact part of an address (the house number and street before the first comma)
     * and keeps the area after it: "12 Le Loi, District 1, HCMC" becomes "***, District 1, HCMC".
     * Text without a comma has no exact part to hide and is returned as it is.
     */
    public static String hideText(String text) {
        if (isEmpty(text)) {
            return "";
        }
        String value = text.trim();
        int comma = value.indexOf(',');
        if (comma >= 0) {
            return "***" + value.substring(comma);
        }
        return value;
    }
}
