package com.ps.mpos.lib.core.model;

import java.io.Serializable;

/**
 * A sale that the mPOS server still holds open for this reader, as the LOGIN_LEVEL_1 reply
 * reports it (amount, trxType, PAN, itemDesc, cardholderName, transactionRequestID,
 * transactionDate, udid): the login handlers hand it to their listener so the app can finish
 * or void it.
 */
public class DataReversalLogin implements Serializable {

    private static final long serialVersionUID = 1L;

    public String amount;
    public String trxType;
    public String pan;
    public String itemDesc;
    public String cardholderName;
    public String transactionRequestID;
    public String transactionDate;
    public String udid;
}
