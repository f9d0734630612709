package com.pelvinex.mvisa.generator;

import java.io.Serializable;

/**
 * Holder for every field GenerateQrCode can emit. Fields are public and also have setters, and
 * both routes write the same value. Each String's Java length becomes its TLV length, so values
 * should stay under 100 chars.
 */
public class MerchantQrDataRequest implements Serializable {

	/**
	 * Tag 00. Always written, so it must not be null.
	 */
	public String payloadFormatIndicator;
	/**
	 * Tag 01. Omitted when null or blank.
	 */
	public String pointOfInitiation;
	/**
	 * Always written, so it must not be null.
	 */
	public String mVisaMerchantId; // Tag 02
	/**
	 * Written under tag 03 when not blank. tag08 to tag15 likewise go under their own numbers.
	 */
	public String tag03;
	/**
	 * Tag 04 when not blank. masterCardPan2 goes under tag 05.
	 */
	public String masterCardPan1;
	public String masterCardPan2;
	/**
	 * Tag 06 when not blank. npciid2 goes under tag 07.
	 */
	public String npciid1;
	public String npciid2;
	public String tag08;
	public String tag09;
	public String tag10;
	public String tag11;
	public String tag12;
	public String tag13;
	public String tag14;
	public String tag15;
	/**
	 * Together with currencyCode, these are tags 52 and 53. Both are always written, and a null
	 * throws while the string is built.
	 */
	public String merchantCategoryCode;
	public String currencyCode;
	/**
	 * Tag 54. Omitted when null or blank, and written as given with no number formatting.
	 */
	public String transactionAmount;
	/**
	 * Tag 55. Only the exact values "02" and "03" pull in a fee field below.
	 */
	public String tipAndFeeIndicator;
	/**
	 * Tag 56. Read only when tipAndFeeIndicator equals "02", and it must not be null in that case.
	 */
	public String convenienceFeeAmount;
	/**
	 * Tag 57. Read only when tipAndFeeIndicator equals "03", and it must not be null in that case.
	 */
	public String convenienceFeePercentage;
	/**
	 * Together with merchantName and cityName, these are tags 58, 59 and 60. All three are always
	 * written and must not be null.
	 */
	public String countryCode;
	public String merchantName;
	public String cityName;
	/**
	 * Tag 61. Omitted when null or blank.
	 */
	public String postalCode;
	/**
	 * Gates tag 62. When false, every field below is ignored. When true with all of them blank,
	 * tag 62 is still written with length "00".
	 */
	public boolean isTag62Present;
	/**
	 * Sub-tag 01 inside tag 62. The fields below follow in order as sub-tags 02 to 10.
	 */
	public String billId;
	public String mobileNumber;
	public String storeId;
	public String loyaltyNumber;
	public String referenceId;
	public String consumerId;
	public String terminalId;
	public String purpose;
	public String additionalConsumerDataRequest;
	public String tagSixtyTwo10;
	public String addDataMasterCard1; // Tag 11
	/**
	 * This field and the two after it are sub-tags 12, 13 and 14 of tag 62, in that order.
	 */
	public String addDataMasterCard2;
	public String addDataNpci1;
	public String addDataNpci2;
	/**
	 * Sub-tags 15 to 22, each under the number in its name. The combined sub-TLV length must stay
	 * under 100 for tag 62's length to remain two characters.
	 */
	public String tagSixtyTwo15;
	public String tagSixtyTwo16;	
	public String tagSixtyTwo17;
	public String tagSixtyTwo18;
	public String tagSixtyTwo19;
	public String tagSixtyTwo20;
	public String tagSixtyTwo21;
	public String tagSixtyTwo22;

    /**
     * @return the payloadFormatIndicator
     */
    public String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    /**
     * @param payloadFormatIndicator the payloadFormatIndicator to set
     */
    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        // No validation happens here. An empty string still produces "0000" for tag 00.
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    /**
     * @return the pointOfInitiation
     */
    public String getPointOfInitiation() {
        return pointOfInitiation;
    }

    /**
     * @param pointOfInitiation the pointOfInitiation to set
     */
    public void setPointOfInitiation(String pointOfInitiation) {
        this.pointOfInitiation = pointOfInitiation;
    }

    /**
     * @return the mVisaMerchantId
     */
    public String getmVisaMerchantId() {
        return mVisaMerchantId;
    }

    /**
     * @param mVisaMerchantId the mVisaMerchantId to set
     */
    public void setmVisaMerchantId(String mVisaMerchantId) {
        // Setting "47613617" yields "020847613617" in the payload.
        this.mVisaMerchantId = mVisaMerchantId;
    }

    /**
     * @return the tag03
     */
    public String getTag03() {
        return tag03;
    }

    /**
     * @param tag03 the tag03 to set
     */
    public void setTag03(String tag03) {
        this.tag03 = tag03;
    }

    /**
     * @return the masterCardPan1
     */
    public String getMasterCardPan1() {
        return masterCardPan1;
    }

    /**
     * @param masterCardPan1 the masterCardPan1 to set
     */
    public void setMasterCardPan1(String masterCardPan1) {
        this.masterCardPan1 = masterCardPan1;
    }

    /**
     * @return the masterCardPan2
     */
    public String getMasterCardPan2() {
        return masterCardPan2;
    }

    /**
     * @param masterCardPan2 the masterCardPan2 to set
     */
    public void setMasterCardPan2(String masterCardPan2) {
        this.masterCardPan2 = masterCardPan2;
    }

    /**
     * @return the npciid1
     */
    public String getNpciid1() {
        return npciid1;
    }

    /**
     * @param npciid1 the npciid1 to set
     */
    public void setNpciid1(String npciid1) {
        this.npciid1 = npciid1;
    }

    /**
     * @return the npciid2
     */
    public String getNpciid2() {
        return npciid2;
    }

    /**
     * @param npciid2 the npciid2 to set
     */
    public void setNpciid2(String npciid2) {
        this.npciid2 = npciid2;
    }

    /**
     * @return the tag08
     */
    public String getTag08() {
        return tag08;
    }

    /**
     * @param tag08 the tag08 to set
     */
    public void setTag08(String tag08) {
        this.tag08 = tag08;
    }

    /**
     * @return the tag09
     */
    public String getTag09() {
        return tag09;
    }

    /**
     * @param tag09 the tag09 to set
     */
    public void setTag09(String tag09) {
        this.tag09 = tag09;
    }

    /**
     * @return the tag10
     */
    public String getTag10() {
        return tag10;
    }

    /**
     * @param tag10 the tag10 to set
     */
    public void setTag10(String tag10) {
        this.tag10 = tag10;
    }

    /**
     * @return the tag11
     */
    public String getTag11() {
        return tag11;
    }

    /**
     * @param tag11 the tag11 to set
     */
    public void setTag11(String tag11) {
        this.tag11 = tag11;
    }

    /**
     * @return the tag12
     */
    public String getTag12() {
        return tag12;
    }

    /**
     * @param tag12 the tag12 to set
     */
    public void setTag12(String tag12) {
        this.tag12 = tag12;
    }

    /**
     * @return the tag13
     */
    public String getTag13() {
        return tag13;
    }

    /**
     * @param tag13 the tag13 to set
     */
    public void setTag13(String tag13) {
        this.tag13 = tag13;
    }

    /**
     * @return the tag14
     */
    public String getTag14() {
        return tag14;
    }

    /**
     * @param tag14 the tag14 to set
     */
    public void setTag14(String tag14) {
        this.tag14 = tag14;
    }

    /**
     * @return the tag15
     */
    public String getTag15() {
        return tag15;
    }

    /**
     * @param tag15 the tag15 to set
     */
    public void setTag15(String tag15) {
        this.tag15 = tag15;
    }

    /**
     * @return the merchantCategoryCode
     */
    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    /**
     * @param merchantCategoryCode the merchantCategoryCode to set
     */
    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    /**
     * @return the currencyCode
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * @param currencyCode the currencyCode to set
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * @return the transactionAmount
     */
    public String getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * @param transactionAmount the transactionAmount to set
     */
    public void setTransactionAmount(String transactionAmount) {
        // Example: "200.00" yields "5406200.00".
        this.transactionAmount = transactionAmount;
    }

    /**
     * @return the tipAndFeeIndicator
     */
    public String getTipAndFeeIndicator() {
        return tipAndFeeIndicator;
    }

    /**
     * @param tipAndFeeIndicator the tipAndFeeIndicator to set
     */
    public void setTipAndFeeIndicator(String tipAndFeeIndicator) {
        // Stored as given, so " 02" or "2" still emits tag 55 but neither fee tag.
        this.tipAndFeeIndicator = tipAndFeeIndicator;
    }

    /**
     * @return the convenienceFeeAmount
     */
    public String getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }

    /**
     * @param convenienceFeeAmount the convenienceFeeAmount to set
     */
    public void setConvenienceFeeAmount(String convenienceFeeAmount) {
        this.convenienceFeeAmount = convenienceFeeAmount;
    }

    /**
     * @return the convenienceFeePercentage
     */
    public String getConvenienceFeePercentage() {
        return convenienceFeePercentage;
    }

    /**
     * @param convenienceFeePercentage the convenienceFeePercentage to set
     */
    public void setConvenienceFeePercentage(String convenienceFeePercentage) {
        this.convenienceFeePercentage = convenienceFeePercentage;
    }

    /**
     * @return the countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * @param countryCode the countryCode to set
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * @return the merchantName
     */
    public String getMerchantName() {
        return merchantName;
    }

    /**
     * @param merchantName the merchantName to set
     */
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * @return the cityName
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * @param cityName the cityName to set
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * @return the postalCode
     */
    public String getPostalCode() {
        return postalCode;
    }

    /**
     * @param postalCode the postalCode to set
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * @return the isTag62Present
     */
    public boolean isTag62Present() {
        // Under JavaBeans naming, this getter and setTag62Present expose the property as
        // "tag62Present", not "isTag62Present".
        return isTag62Present;
    }

    /**
     * @param isTag62Present the isTag62Present to set
     */
    public void setTag62Present(boolean isTag62Present) {
        // Setting true is the only way to get tag 62 into the payload. Filling the sub-fields
        // alone is not enough.
        this.isTag62Present = isTag62Present;
    }

    /**
     * @return the billId
     */
    public String getBillId() {
        return billId;
    }

    /**
     * @param billId the billId to set
     */
    public void setBillId(String billId) {
        this.billId = billId;
    }

    /**
     * @return the mobileNumber
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * @param mobileNumber the mobileNumber to set
     */
    public void setMobileNumber(String mobileNumber) {
        // A 10-digit number gives the sub-field prefix "0210", followed by the digits.
        this.mobileNumber = mobileNumber;
    }

    /**
     * @return the storeId
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     * @param storeId the storeId to set
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * @return the loyaltyNumber
     */
    public String getLoyaltyNumber() {
        return loyaltyNumber;
    }

    /**
     * @param loyaltyNumber the loyaltyNumber to set
     */
    public void setLoyaltyNumber(String loyaltyNumber) {
        this.loyaltyNumber = loyaltyNumber;
    }

    /**
     * @return the referenceId
     */
    public String getReferenceId() {
        return referenceId;
    }

    /**
     * @param referenceId the referenceId to set
     */
    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * @return the consumerId
     */
    public String getConsumerId() {
        return consumerId;
    }

    /**
     * @param consumerId the consumerId to set
     */
    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    /**
     * @return the terminalId
     */
    public String getTerminalId() {
        return terminalId;
    }

    /**
     * @param terminalId the terminalId to set
     */
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * @return the purpose
     */
    public String getPurpose() {
        return purpose;
    }

    /**
     * @param purpose the purpose to set
     */
    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * @return the additionalConsumerDataRequest
     */
    public String getAdditionalConsumerDataRequest() {
        return additionalConsumerDataRequest;
    }

    /**
     * @param additionalConsumerDataRequest the additionalConsumerDataRequest to
     * set
     */
    public void setAdditionalConsumerDataRequest(String additionalConsumerDataRequest) {
        this.additionalConsumerDataRequest = additionalConsumerDataRequest;
    }

    /**
     * @return the tagSixtyTwo10
     */
    public String getTagSixtyTwo10() {
        return tagSixtyTwo10;
    }

    /**
     * @param tagSixtyTwo10 the tagSixtyTwo10 to set
     */
    public void setTagSixtyTwo10(String tagSixtyTwo10) {
        this.tagSixtyTwo10 = tagSixtyTwo10;
    }

    /**
     * @return the addDataMasterCard1
     */
    public String getAddDataMasterCard1() {
        return addDataMasterCard1;
    }

    /**
     * @param addDataMasterCard1 the addDataMasterCard1 to set
     */
    public void setAddDataMasterCard1(String addDataMasterCard1) {
        this.addDataMasterCard1 = addDataMasterCard1;
    }

    /**
     * @return the addDataMasterCard2
     */
    public String getAddDataMasterCard2() {
        return addDataMasterCard2;
    }

    /**
     * @param addDataMasterCard2 the addDataMasterCard2 to set
     */
    public void setAddDataMasterCard2(String addDataMasterCard2) {
        this.addDataMasterCard2 = addDataMasterCard2;
    }

    /**
     * @return the addDataNpci1
     */
    public String getAddDataNpci1() {
        return addDataNpci1;
    }

    /**
     * @param addDataNpci1 the addDataNpci1 to set
     */
    public void setAddDataNpci1(String addDataNpci1) {
        this.addDataNpci1 = addDataNpci1;
    }

    /**
     * @return the addDataNpci2
     */
    public String getAddDataNpci2() {
        return addDataNpci2;
    }

    /**
     * @param addDataNpci2 the addDataNpci2 to set
     */
    public void setAddDataNpci2(String addDataNpci2) {
        this.addDataNpci2 = addDataNpci2;
    }

    /**
     * @return the tagSixtyTwo15
     */
    public String getTagSixtyTwo15() {
        return tagSixtyTwo15;
    }

    /**
     * @param tagSixtyTwo15 the tagSixtyTwo15 to set
     */
    public void setTagSixtyTwo15(String tagSixtyTwo15) {
        this.tagSixtyTwo15 = tagSixtyTwo15;
    }

    /**
     * @return the tagSixtyTwo16
     */
    public String getTagSixtyTwo16() {
        return tagSixtyTwo16;
    }

    /**
     * @param tagSixtyTwo16 the tagSixtyTwo16 to set
     */
    public void setTagSixtyTwo16(String tagSixtyTwo16) {
        this.tagSixtyTwo16 = tagSixtyTwo16;
    }

    /**
     * @return the tagSixtyTwo17
     */
    public String getTagSixtyTwo17() {
        return tagSixtyTwo17;
    }

    /**
     * @param tagSixtyTwo17 the tagSixtyTwo17 to set
     */
    public void setTagSixtyTwo17(String tagSixtyTwo17) {
        this.tagSixtyTwo17 = tagSixtyTwo17;
    }

    /**
     * @return the tagSixtyTwo18
     */
    public String getTagSixtyTwo18() {
        return tagSixtyTwo18;
    }

    /**
     * @param tagSixtyTwo18 the tagSixtyTwo18 to set
     */
    public void setTagSixtyTwo18(String tagSixtyTwo18) {
        this.tagSixtyTwo18 = tagSixtyTwo18;
    }

    /**
     * @return the tagSixtyTwo19
     */
    public String getTagSixtyTwo19() {
        return tagSixtyTwo19;
    }

    /**
     * @param tagSixtyTwo19 the tagSixtyTwo19 to set
     */
    public void setTagSixtyTwo19(String tagSixtyTwo19) {
        this.tagSixtyTwo19 = tagSixtyTwo19;
    }

    /**
     * @return the tagSixtyTwo20
     */
    public String getTagSixtyTwo20() {
        return tagSixtyTwo20;
    }

    /**
     * @param tagSixtyTwo20 the tagSixtyTwo20 to set
     */
    public void setTagSixtyTwo20(String tagSixtyTwo20) {
        this.tagSixtyTwo20 = tagSixtyTwo20;
    }

    /**
     * @return the tagSixtyTwo21
     */
    public String getTagSixtyTwo21() {
        return tagSixtyTwo21;
    }

    /**
     * @param tagSixtyTwo21 the tagSixtyTwo21 to set
     */
    public void setTagSixtyTwo21(String tagSixtyTwo21) {
        this.tagSixtyTwo21 = tagSixtyTwo21;
    }

    /**
     * @return the tagSixtyTwo22
     */
    public String getTagSixtyTwo22() {
        return tagSixtyTwo22;
    }

    /**
     * @param tagSixtyTwo22 the tagSixtyTwo22 to set
     */
    public void setTagSixtyTwo22(String tagSixtyTwo22) {
        this.tagSixtyTwo22 = tagSixtyTwo22;
    }
	
}
