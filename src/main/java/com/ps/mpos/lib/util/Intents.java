/*
 * Holds only string key constants, each starting with the "mp.it." prefix, and has no behaviour.
 */
package com.ps.mpos.lib.util;

public class Intents {

    public static final String EXTRA_V_TITLE = "mp.it.V_TITLE";
    public static final String EXTRA_V_DESC = "mp.it.V_DESCRIPTION";
    public static final String EXTRA_V_AMOUNT = "mp.it.V_AMOUNT";
    public static final String EXTRA_V_AMOUNT_DOMESTIC = "mp.it.V_AMOUNT_DOMESTIC";
    public static final String EXTRA_V_AMOUNT_INTERNATIONAL = "mp.it.V_AMOUNT_INTERNATIONAL";
    public static final String EXTRA_V_INFO = "mp.it.V_INFO";
    public static final String EXTRA_V_EMAIL = "mp.it.V_EMAIL";
    public static final String EXTRA_V_UDID = "mp.it.V_UDID";

    public static final String EXTRA_V_TRX_TYPE = "mp.it.V_TRX_TYPE";
    /**
     * Keys match by exact, case-sensitive value, and this one is lower-case after the prefix,
     * unlike its neighbours.
     */
    public static final String EXTRA_V_NAME_BLUETOOTH = "mp.it.v_name_bt";
    /**
     * Matching uses the value "mp.it.HANDLER_SIGNATURE", not the constant's spelling, so renaming
     * the constant is harmless but editing the value is not.
     */
    public static final String EXTRA_V_HANDER_SIGN = "mp.it.HANDLER_SIGNATURE";
    public static final String EXTRA_DATA_PARTNER = "mp.it.DATA_PARTNER";
    public static final String EXTRA_DATA_CARD = "mp.it.DATA_CARD";
    public static final String EXTRA_DATA_PAY_MP = "mp.it.DATA_PAY_MP";
    public static final String EXTRA_DATA_PAY_TW = "mp.it.DATA_PAY_TRUSTWORLD";
}
