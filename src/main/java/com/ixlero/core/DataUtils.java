/*
 * Static checks and readers for form input: each validator returns false instead of throwing for
 * blank or malformed text, and the EditText helpers skip null views, so callers can pass fields
 * that may be absent.
 */
package com.ixlero.core;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

public class DataUtils {
    public static void resetErrorOfEdt(EditText... edts) {
        for (EditText edt : edts) {
            if (edt != null) {
                edt.setError(null);
            }
        }
    }

    //Get string in edt
    public static String getTextInEdt(EditText edt) {
        return edt != null ? edt.getText().toString().trim() : "";
    }

    public static boolean validateEmail(String email) {
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        }
        return false;
    }

    public static boolean validateMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) return false;
        if (!TextUtils.isDigitsOnly(mobile)) return false;
        // Bounds are inclusive, so 10 to 13 digits pass, while "+911234567890" has already failed
        // above because '+' is not a digit.
        if (mobile.length() < 10 || mobile.length() > 13) {
            return false;
        }
        return true;
    }

    //validate amount entered (is greater than 0 / is digit)
    public static boolean validateAmount(String amount) {
        try {
            if (TextUtils.isEmpty(amount)) return false;
            if (!TextUtils.isDigitsOnly(amount)) return false;
            // Overflow is caught below: "9999999999" passes the digit check but parseInt throws,
            // giving false; "007" parses to 7 and passes, and "0" fails.
            int amt = Integer.parseInt(amount);
            if (amt > 0) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
