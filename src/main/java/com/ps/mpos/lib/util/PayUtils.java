/*
 * Decides whether a signature may be skipped by comparing the amount with a limit stored in
 * preferences.
 */
package com.ps.mpos.lib.util;

import android.content.Context;
import android.text.TextUtils;

import com.ps.mpos.lib.core.model.PrefLibTV;

public class PayUtils {

    public boolean checkSkipSignature(Context context, String currentAmount) {
        boolean isSkip = false;
        String maxAmount = PrefLibTV.getMaxAmountSignature(context);
        if (TextUtils.isEmpty(maxAmount) || maxAmount.equals(ConstantsPay.VALUE_DEF_NEGATIVE_1)) {
            isSkip = false;
        } else {
            try {
                int limit = Integer.parseInt(maxAmount);
                int currentValue = Integer.parseInt(currentAmount);
                // Skips only for a positive limit and an amount at or below it: a limit of
                // "500000" skips "300000" but not "600000". Unparsable values, including ones
                // beyond int range, reach the catch and keep the signature.
                if (limit <= 0 || currentValue > limit) {
                    isSkip = false;
                } else {
                    isSkip = true;
                }
            } catch (NumberFormatException e) {
                isSkip = false;
                e.printStackTrace();
            }

        }
        return isSkip;
    }
}
