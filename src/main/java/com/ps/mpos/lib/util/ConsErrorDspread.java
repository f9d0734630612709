/*
 * Wraps one error code in an object. The constants are 15 consecutive codes from 0x2bc0 to 0x2bce,
 * and the constructor prints the code before storing it.
 */
package com.ps.mpos.lib.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConsErrorDspread {
    public static final int TERMINATED = 0x2bc0;
    public static final int DECLINED = 0x2bc1;
    public static final int CANCEL = 0x2bc2;
    public static final int CAPK_FAIL = 0x2bc3;
    public static final int NOT_ICC = 0x2bc4;
    public static final int SELECT_APP_FAIL = 0x2bc5;
    public static final int DEVICE_ERROR = 0x2bc6;
    public static final int CARD_NOT_SUPPORTED = 0x2bc7;
    public static final int MISSING_MANDATORY_DATA = 0x2bc8;
    public static final int CARD_BLOCKED_OR_NO_EMV_APPS = 0x2bc9;
    public static final int INVALID_ICC_DATA = 0x2bca;
    public static final int FALLBACK = 0x2bcb;
    public static final int NFC_TERMINATED = 0x2bcc;
    public static final int CARD_REMOVED = 0x2bcd;
    public static final int TRADE_LOG_FULL = 0x2bce;

    public ConsErrorDspread(@ConsErrorDspread.Season int errCode) {
        System.out.println("Season :" + errCode);
        this.errCode = errCode;
    }

    /**
     * Season has no elements and source retention, so it only marks the parameter for compile-time
     * tools and does not limit which ints are accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Season {
    }

    /**
     * The initializer runs before the constructor body, so this zero is always replaced by the
     * constructor argument.
     */
    public int errCode = 0x0;

    public int getErrCode() {
        return errCode;
    }
}
