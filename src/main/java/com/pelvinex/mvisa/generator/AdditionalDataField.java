/*
 * Holds one set of additional-data values as public string fields, plus an int length and a
 * malformedtlv flag. Every getter and setter reads or writes its field directly, with no checking,
 * trimming or conversion, so writing a field and calling its setter have the same effect. The
 * class derives no field from any other: length and malformedtlv stay at 0 and false until a
 * caller sets them, and every string stays null until assigned. A null string is the only sign
 * here that a value is absent.
 */
package com.pelvinex.mvisa.generator;

public class AdditionalDataField {
    /**
     * These general values are kept as plain strings, so any number-like content such as a bill or
     * mobile number keeps its leading zeros and is never parsed.
     */
    public String additionalConsumerDataRequest;
    public String billId;
    public String mobileNumber;
    public String storeId;
    public String loyaltyNumber;
    public String referenceId;
    public String consumerId;
    public String terminalId;
    public String purpose;

    /**
     * The numbered pairs are two separate slots, and nothing here joins, orders or compares them.
     */
    public String addDataMasterCard1;
    public String addDataMasterCard2;

    public String addDataNpci1;
    public String addDataNpci2;

    /**
     * Each numbered tag field keeps its raw string exactly as set, and the number in the name is
     * used nowhere in this class.
     */
    public String tagSixtyTwo10;

    public String tagSixtyTwo15;

    public String tagSixtyTwo16;
    public String tagSixtyTwo17;
    public String tagSixtyTwo18;
    public String tagSixtyTwo19;
    public String tagSixtyTwo20;
    public String tagSixtyTwo21;
    public String tagSixtyTwo22;
    /**
     * Nothing here computes length from the string fields, so it can disagree with their actual
     * sizes unless the caller keeps it in step.
     */
    public int length;
    /**
     * Only a flag that callers set or read; no method here checks or changes it.
     */
    public boolean malformedtlv;

    /**
     * Accessors return the stored reference itself, so null comes back for any value never set.
     */
    public String getAdditionalConsumerDataRequest() {
        return additionalConsumerDataRequest;
    }

    public void setAdditionalConsumerDataRequest(String additionalConsumerDataRequest) {
        this.additionalConsumerDataRequest = additionalConsumerDataRequest;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getLoyaltyNumber() {
        return loyaltyNumber;
    }

    public void setLoyaltyNumber(String loyaltyNumber) {
        this.loyaltyNumber = loyaltyNumber;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getAddDataMasterCard1() {
        return addDataMasterCard1;
    }

    public void setAddDataMasterCard1(String addDataMasterCard1) {
        this.addDataMasterCard1 = addDataMasterCard1;
    }

    public String getAddDataMasterCard2() {
        return addDataMasterCard2;
    }

    public void setAddDataMasterCard2(String addDataMasterCard2) {
        this.addDataMasterCard2 = addDataMasterCard2;
    }

    public String getAddDataNpci1() {
        return addDataNpci1;
    }

    public void setAddDataNpci1(String addDataNpci1) {
        this.addDataNpci1 = addDataNpci1;
    }

    public String getAddDataNpci2() {
        return addDataNpci2;
    }

    public void setAddDataNpci2(String addDataNpci2) {
        this.addDataNpci2 = addDataNpci2;
    }

    public String getTagSixtyTwo10() {
        return tagSixtyTwo10;
    }

    public void setTagSixtyTwo10(String tagSixtyTwo10) {
        this.tagSixtyTwo10 = tagSixtyTwo10;
    }

    public String getTagSixtyTwo15() {
        return tagSixtyTwo15;
    }

    public void setTagSixtyTwo15(String tagSixtyTwo15) {
        this.tagSixtyTwo15 = tagSixtyTwo15;
    }

    public String getTagSixtyTwo16() {
        return tagSixtyTwo16;
    }

    public void setTagSixtyTwo16(String tagSixtyTwo16) {
        this.tagSixtyTwo16 = tagSixtyTwo16;
    }

    public String getTagSixtyTwo17() {
        return tagSixtyTwo17;
    }

    public void setTagSixtyTwo17(String tagSixtyTwo17) {
        this.tagSixtyTwo17 = tagSixtyTwo17;
    }

    public String getTagSixtyTwo18() {
        return tagSixtyTwo18;
    }

    public void setTagSixtyTwo18(String tagSixtyTwo18) {
        this.tagSixtyTwo18 = tagSixtyTwo18;
    }

    public String getTagSixtyTwo19() {
        return tagSixtyTwo19;
    }

    public void setTagSixtyTwo19(String tagSixtyTwo19) {
        this.tagSixtyTwo19 = tagSixtyTwo19;
    }

    public String getTagSixtyTwo20() {
        return tagSixtyTwo20;
    }

    public void setTagSixtyTwo20(String tagSixtyTwo20) {
        this.tagSixtyTwo20 = tagSixtyTwo20;
    }

    public String getTagSixtyTwo21() {
        return tagSixtyTwo21;
    }

    public void setTagSixtyTwo21(String tagSixtyTwo21) {
        this.tagSixtyTwo21 = tagSixtyTwo21;
    }

    public String getTagSixtyTwo22() {
        return tagSixtyTwo22;
    }

    public void setTagSixtyTwo22(String tagSixtyTwo22) {
        this.tagSixtyTwo22 = tagSixtyTwo22;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isMalformedtlv() {
        return malformedtlv;
    }

    public void setMalformedtlv(boolean malformedtlv) {
        this.malformedtlv = malformedtlv;
    }
}
