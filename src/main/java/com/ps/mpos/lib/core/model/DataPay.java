package com.ps.mpos.lib.core.model;

import java.io.Serializable;

/**
 * The result of one card payment: request and transaction ids, amount, the card's masked PAN,
 * application label and holder name, and what the caller sent with the sale (email,
 * description, udid, trx type). Passed to the signature dialogs and the result dialog in a
 * Bundle, so it is Serializable.
 */
public class DataPay implements Serializable {

    private static final long serialVersionUID = 1L;

    private String trId;
    private String txId;
    private String amount;
    private String pan;
    private String label;
    private String name;
    private String email;
    private String desc;
    private String udid;
    private String trxType;
    private String authCode;
    private String invoiceNumber;
    private String typeCard;

    public DataPay(String trId, String txId, String amount, String pan, String label, String name,
                   String email, String desc, String udid, String trxType) {
        this.trId = trId;
        this.txId = txId;
        this.amount = amount;
        this.pan = pan;
        this.label = label;
        this.name = name;
        this.email = email;
        this.desc = desc;
        this.udid = udid;
        this.trxType = trxType;
    }

    public String getTrId() {
        return trId;
    }

    public String getTxId() {
        return txId;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }

    public String getAmount() {
        return amount;
    }

    public String getPan() {
        return pan;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getDesc() {
        return desc;
    }

    public String getUdid() {
        return udid;
    }

    public String getTrxType() {
        return trxType;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * "1" for a domestic card, "2" for an international one.
     */
    public String getTypeCard() {
        return typeCard;
    }

    public void setTypeCard(String typeCard) {
        this.typeCard = typeCard;
    }
}
