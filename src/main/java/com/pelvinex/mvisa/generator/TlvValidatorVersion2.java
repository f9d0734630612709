/*
 * Checks the fields of a merchant QR data request and collects numeric error codes on the
 * validator instance rather than throwing. validateTlvCode copies the request's additional-data
 * values into an AdditionalDataField, then runs the field checks in a fixed order, and each check
 * adds its codes through appendErrorCode, which drops repeats. The tip-and-fee conflict check can
 * set consumerAddTip, and once it is true the convenience fee checks are skipped for this
 * instance. The merchant id check builds a 16 digit PAN with TlvParserUtils and runs a Luhn check
 * on it. validateCRC uses the table-driven CRC-16 helpers and runs only when called directly.
 */
package com.pelvinex.mvisa.generator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TlvValidatorVersion2 {

    public static final String TAG = "TlvValidatorVersion2";
    /**
     * Equals the -1 that String.indexOf returns when the character is absent, so a comparison with
     * it means "no decimal point".
     */
    public static final int NO_DECIMAL = -1;
    /**
     * Each instance keeps its own list, so codes gathered through one instance never reach another.
     */
    public List<Integer> errorCodesList;
    /**
     * Holds the two-letter uppercase ISO 3166 codes from Locale, so country matching is
     * case-sensitive: "IN" passes and "in" fails.
     */
    public final List<String> countryCodes = Arrays.asList(Locale.getISOCountries());
    /**
     * Starts false and is set only by validateTipAndFeeConflict; nothing resets it, so it also
     * affects later validateTlvCode calls on this instance.
     */
    public boolean consumerAddTip = false;

    public TlvValidatorVersion2() {
        errorCodesList = new ArrayList<>();
    }

    /**
     * Relies on Integer.equals after autoboxing, so each code appears once however many checks
     * report it, and codes stay in first-reported order.
     */
    public void appendErrorCode(int errorCode) {
        if (!errorCodesList.contains(errorCode)) {
            errorCodesList.add(Integer.valueOf(errorCode));
        }

    }

    // Table driven CRC-16, most significant bit first
    private int calculateCrcMsb(byte[] bytes, int polynomial, int init) {
        // Rebuilds the 256-entry table on every call, then folds each byte into the 16-bit
        // register starting from init.
        short[] table = genCrc16TableMsb(polynomial);

        int crc = init & 0xffff;

        for (int b = 0; b < bytes.length; b++) {
            // The high byte of the register XOR the data byte selects the table entry, and the low
            // byte moves up. The & 0xff mask keeps the index at 0..255 even though Java bytes are
            // signed, for example byte -1 becomes 255.
            crc = ((crc << 8) & 0xff00) ^ ((int) table[(((crc >> 8) ^ bytes[b]) & 0xff)] & 0xffff);
        }

        return crc & 0xffff;
    }

    /**
     * Each entry is the CRC of one byte placed in the high half, worked through eight shift steps
     * that apply the polynomial whenever bit 15 is set before the shift.
     */
    private short[] genCrc16TableMsb(int polynomial) {
        short[] TabCrcMsb = new short[256];
        int nbIterations = 8;
        int iCrc16;

        for (int i = 0; i < 256; i++) {
            iCrc16 = (i & 0xffff) << 8;

            for (int j = 0; j < nbIterations; j++) {
                if ((iCrc16 & 0x8000) != 0) {
                    iCrc16 = (iCrc16 << 1) ^ polynomial;
                } else {
                    iCrc16 <<= 1;
                }
            }

            // The short cast keeps only the low 16 bits, dropping anything the left shifts pushed
            // above bit 15.
            TabCrcMsb[i] = (short) iCrc16;
        }
        return TabCrcMsb;
    }

    /**
     * Copies the request's additional-data values one to one into a new object, so the request
     * itself is not changed.
     */
    private AdditionalDataField setAdditionalDataField(MerchantQrDataRequest merchantQrDataRequest) {
        AdditionalDataField additionalDataField = new AdditionalDataField();
        additionalDataField.setBillId(merchantQrDataRequest.getBillId());
        additionalDataField.setMobileNumber(merchantQrDataRequest.getMobileNumber());
        additionalDataField.setStoreId(merchantQrDataRequest.getStoreId());
        additionalDataField.setLoyaltyNumber(merchantQrDataRequest.getLoyaltyNumber());
        additionalDataField.setReferenceId(merchantQrDataRequest.getReferenceId());
        additionalDataField.setConsumerId(merchantQrDataRequest.getConsumerId());
        additionalDataField.setTerminalId(merchantQrDataRequest.getTerminalId());
        additionalDataField.setPurpose(merchantQrDataRequest.getPurpose());
        additionalDataField.setAdditionalConsumerDataRequest(merchantQrDataRequest.getAdditionalConsumerDataRequest());
        additionalDataField.setTagSixtyTwo10(merchantQrDataRequest.getTagSixtyTwo10());
        additionalDataField.setAddDataMasterCard1(merchantQrDataRequest.getAddDataMasterCard1());
        additionalDataField.setAddDataMasterCard2(merchantQrDataRequest.getAddDataMasterCard2());
        additionalDataField.setAddDataNpci1(merchantQrDataRequest.getAddDataNpci1());
        additionalDataField.setAddDataNpci2(merchantQrDataRequest.getAddDataNpci2());
        additionalDataField.setTagSixtyTwo15(merchantQrDataRequest.getTagSixtyTwo15());
        additionalDataField.setTagSixtyTwo16(merchantQrDataRequest.getTagSixtyTwo16());
        additionalDataField.setTagSixtyTwo17(merchantQrDataRequest.getTagSixtyTwo17());
        additionalDataField.setTagSixtyTwo18(merchantQrDataRequest.getTagSixtyTwo18());
        additionalDataField.setTagSixtyTwo19(merchantQrDataRequest.getTagSixtyTwo19());
        additionalDataField.setTagSixtyTwo20(merchantQrDataRequest.getTagSixtyTwo20());
        additionalDataField.setTagSixtyTwo21(merchantQrDataRequest.getTagSixtyTwo21());
        additionalDataField.setTagSixtyTwo22(merchantQrDataRequest.getTagSixtyTwo22());
        return additionalDataField;
    }

    /**
     * Allows up to 26 characters inclusive. Callers check for null first because a null field
     * would throw here.
     */
    public boolean isValidFieldLength(String field) {
        return field.length() <= 26;
    }

    /**
     * Null reports 11. More than 15 characters, or only whitespace, reports 10.
     */
    public void validateCityName(String cityname) {
        if (cityname == null) {
            appendErrorCode(11);
        } else if (cityname.length() > 15 || cityname.trim().length() == 0) {
            appendErrorCode(10);
        }
    }

    public void validateAlphanumeric(String incoming) {
        if (incoming != null) {
            // Null and empty pass. Otherwise the whole string must be '-', '?', letters or digits,
            // then at most one '.', then letters or digits. "12.50" passes and "1,5" reports 33.
            if (incoming.length() == 0 || incoming.matches("^[\\-?a-zA-Z0-9]*\\.?[a-zA-Z0-9]*")) {
            } else {
                appendErrorCode(33);
            }
        }
    }

    /**
     * Applies only when the indicator is "03". An empty percentage skips every branch here, and
     * validateFeePercentageNotEmpty reports that case instead.
     */
    public void validateFeePercentageForTip(String incoming, String feePercentage) {
        if (incoming != null && incoming.equals("03")) {
            try {
                if (feePercentage == null) {
                    appendErrorCode(36);
                } else if (feePercentage.length() != 0 && !feePercentage.trim().matches("-?[0-9]*\\.?[0-9]*")) {
                    appendErrorCode(35);
                } else if (feePercentage.length() != 0 && !(Double.parseDouble(feePercentage) >= 0.01 && Double.parseDouble(feePercentage) <= 99.99)) {
                    appendErrorCode(36);
                }
            } catch (NumberFormatException e) {
                appendErrorCode(35);
            }
        }

    }

    /**
     * Null reports 13. Any value missing from the ISO list reports 12.
     */
    public void validateCountryCode(String countryCode) {
        if (countryCode == null) {
            appendErrorCode(13);
        } else if (!countryCodes.contains(countryCode)) {
            appendErrorCode(12);
        }
    }

    public void validateCurrencyCode(String currencyNumericCode) {
        if (currencyNumericCode == null) {
            appendErrorCode(15);
        } else {
            try {
                // The value must parse as a decimal integer, so "356" is looked up as 356. A null
                // lookup result or text that does not parse reports 14.
                if (CurrencyEnum.getCurrencyCode(Integer.parseInt(currencyNumericCode)) == null) {
                    appendErrorCode(14);
                }
            } catch (NumberFormatException e) {
                appendErrorCode(14);
            }

        }
    }

    /**
     * Null reports 9. Text that does not parse as an int, or whose length is not exactly 4,
     * reports 8.
     */
    public void validateMerchantCategoryCode(String maerchantCategoryCode) {
        if (maerchantCategoryCode == null) {
            appendErrorCode(9);
        } else {
            try {
                Integer.parseInt(maerchantCategoryCode);
                if (maerchantCategoryCode.length() != 4) {
                    appendErrorCode(8);
                }
            } catch (NumberFormatException e) {
                appendErrorCode(8);
            }

        }
    }


    /**
     * Returns the live list, not a copy.
     */
    public List<Integer> getErrorCodesList() {
        return errorCodesList;
    }

    /**
     * Null reports 7. More than 25 characters, or only whitespace, reports 6.
     */
    public void validateMerchantName(String merchantName) {
        if ((merchantName == null)) {
            appendErrorCode(7);
        } else if (merchantName.length() > 25 || merchantName.trim().length() == 0) {
            appendErrorCode(6);
        }

    }

    /**
     * Only an empty, non-null amount reports 34. An absent amount is not an error here.
     */
    public void validateFeeAmountNotEmpty(String conFeeFixed) {
        if (conFeeFixed != null) {
            if (conFeeFixed.length() == 0) {
                appendErrorCode(34);
            }
        }

    }

    /**
     * Only an empty, non-null percentage reports 38.
     */
    public void validateFeePercentageNotEmpty(String conFeePrcent) {
        if (conFeePrcent != null) {
            if (conFeePrcent.length() == 0) {
                appendErrorCode(38);
            }
        }

    }

    /**
     * A present indicator must be exactly "01", "02" or "03", otherwise 28. An empty indicator
     * also reports 28 here and 30 from validateTipIndicatorNotEmpty.
     */
    public void validateTipAndFeeIndicator(String tipAndFeeIndicator) {
        if (tipAndFeeIndicator != null) {
            if (!(tipAndFeeIndicator.equals("01")) && !(tipAndFeeIndicator.equals("02")) && !(tipAndFeeIndicator.equals("03"))) {
                appendErrorCode(28);
            }
        }
    }

    public void validateTipIndicatorNotEmpty(String tipAndFeeIndicator) {
        if (tipAndFeeIndicator != null) {
            if (tipAndFeeIndicator.length() == 0) {
                appendErrorCode(30);
            }
        }
    }

    /**
     * A null amount is not checked. An empty one reports 18 and skips every other check.
     */
    public void validateTransactionAmount(String amount) {
        if (amount != null) {
            if (amount.length() == 0) {
                appendErrorCode(18);
            } else {
                // Up to 13 characters are allowed, but without a '.' the limit is 12.
                // "1234567890.12" passes and "1234567890123" reports 16.
                if (amount.length() > 13) {
                    appendErrorCode(16);
                }
                if (amount.indexOf('.') == NO_DECIMAL) {
                    if (amount.length() > 12) {
                        appendErrorCode(16);
                    }
                }
                try {
                    // Zero and negative amounts report 17. Text that is not a plain decimal number,
                    // or that Double.parseDouble rejects, reports 16.
                    if (!amount.trim().matches("-?[0-9]*\\.?[0-9]*")) {
                        appendErrorCode(16);
                    } else if (Double.parseDouble(amount.trim()) <= 0) {
                        appendErrorCode(17);
                    }
                } catch (NumberFormatException e) {
                    appendErrorCode(16);
                }
                // Uses the untrimmed text, so " 5" passes the numeric checks after trimming but
                // reports 19 because of the space.
                if (!amount.matches("^[\\-?a-zA-Z0-9]*\\.?[a-zA-Z0-9]*$")) {
                    appendErrorCode(19);
                }
            }
        }
    }

    public void validateAdditionalDataField(AdditionalDataField additionalDataField) {
        if (additionalDataField != null) {
            // The 99 limit applies to the length value AdditionalDataField reports, separately
            // from the 26 character limit on each sub-field.
            if (additionalDataField.getLength() > 99) {
                appendErrorCode(44);
            }
            // Every oversized sub-field reports the same code 45, so the list shows only that at
            // least one is too long.
            if (additionalDataField.getBillId() != null) {
                if (!isValidFieldLength(additionalDataField.getBillId())) {
                    appendErrorCode(45);
                }
            }

            if (additionalDataField.getReferenceId() != null) {
                if (!isValidFieldLength(additionalDataField.getReferenceId())) {
                    appendErrorCode(45);
                }
            }

            if (additionalDataField.getMobileNumber() != null) {
                if (!isValidFieldLength(additionalDataField.getMobileNumber())) {
                    appendErrorCode(45);
                }
            }

            if (additionalDataField.getStoreId() != null) {
                if (!isValidFieldLength(additionalDataField.getStoreId())) {
                    appendErrorCode(45);
                }
            }

            if (additionalDataField.getLoyaltyNumber() != null) {
                if (!isValidFieldLength(additionalDataField.getLoyaltyNumber())) {
                    appendErrorCode(45);
                }
            }

            if (additionalDataField.getConsumerId() != null) {
                if (!isValidFieldLength(additionalDataField.getConsumerId())) {
                    appendErrorCode(45);
                }
            }

            if (additionalDataField.getTerminalId() != null) {
                if (!isValidFieldLength(additionalDataField.getTerminalId())) {
                    appendErrorCode(45);
                }
            }

            if (additionalDataField.getPurpose() != null) {
                if (!isValidFieldLength(additionalDataField.getPurpose())) {
                    appendErrorCode(45);
                }
            }

            if (additionalDataField.getAdditionalConsumerDataRequest() != null) {
                String additionalConsumerDataRequest = additionalDataField.getAdditionalConsumerDataRequest();
                if (additionalConsumerDataRequest.length() != 0) {
                    // Each of 'A', 'M' and 'E' may appear at most once
                    if (additionalConsumerDataRequest.length() <= 3) {
                        // Each allowed letter is removed once it is used, so a repeat is no longer
                        // found. For "AMA", the second 'A' reports 46 and the loop stops.
                        List<Character> characters = new ArrayList<Character>(3);
                        characters.add('A');
                        characters.add('M');
                        characters.add('E');
                        for (int i = 0; i < additionalConsumerDataRequest.length(); i++) {
                            if (characters.contains(additionalConsumerDataRequest.charAt(i))) {
                                // The Character cast selects remove(Object). Without it, the char
                                // would widen to an int, and remove(int) would be called as a list
                                // index.
                                characters.remove((Character) additionalConsumerDataRequest.charAt(i));
                            } else {
                                appendErrorCode(46);
                                break;
                            }
                        }
                    } else {
                        appendErrorCode(46);
                    }
                }
            }
        }
    }

    /**
     * The CRC covers every character of qrData before the trailing crc text, so qrData must end
     * with that text and be at least as long. The bytes come from the platform default charset.
     * This uses the common polynomial 0x1021 with start value 0xffff, unreflected.
     */
    public void validateCRC(String qrData, String crc) {
        int calCrc = calculateCrcMsb(qrData.substring(0, qrData.length() - crc.length()).getBytes(), 0x1021, 0xffff);
        try {
            // Parses the crc text as hex without regard to case, so "a1b2" and "A1B2" both give
            // 41394. Text that is not hex reports 48.
            int qrCrc = Integer.parseInt(crc, 16);
            if (calCrc != qrCrc) {
                appendErrorCode(48);
            }
        } catch (NumberFormatException e) {
            appendErrorCode(48);
        }
    }

    /**
     * Returns false as soon as any merchant id code is added. Codes 1, 2 and 3 can all be reported
     * for one id.
     */
    public boolean validateMerchantId(String merchantId) {

        boolean noErrorDetected = true;
        if (merchantId != null) {
            // Removes whitespace before the PAN and length checks, so "4123 4567" is treated as
            // the 8 digit id "41234567".
            merchantId = merchantId.replaceAll("\\s+", "");
        }
        // A 16 character id receives 16 - length zeros after its sixth digit. For "41234567", that
        // is "412345" + eight zeros + "67". An id of six characters or fewer gives an empty PAN.
        String panValue = merchantId != null ?  TlvParserUtils.convertMerchantIdToPan(merchantId) : null;
        if (merchantId == null) {
            appendErrorCode(5);
            noErrorDetected = false;
        } else {
            // An empty id skips the leading '4' check. It still reports 2 from the length and
            // parse checks below.
            if ((merchantId.length() != 0 && merchantId.charAt(0) != '4')) {
                appendErrorCode(1);
                noErrorDetected = false;
            }
            if (merchantId.trim().length() < 8 || (merchantId.length() > 16)) {
                appendErrorCode(2);
                noErrorDetected = false;
            }
            try {
                Long.parseLong(merchantId);
            }catch (NumberFormatException e){
                appendErrorCode(2);
                noErrorDetected = false;
            }
            // A Luhn failure of the padded PAN reports 3, even when code 2 has already been
            // reported.
            if(panValue != null && !TlvParserUtils.luhnsCheck(panValue)){
                appendErrorCode(3);
                noErrorDetected = false;
            }
        }

        return noErrorDetected;
    }

    /**
     * Integer.parseInt throws NumberFormatException on null, so a null indicator reports 41 only,
     * and the "01" check below is skipped.
     */
    public void validatePayLoadFormatIndicator(String payloadFormIndicator) {
        try {
            Integer.parseInt(payloadFormIndicator);
            if (payloadFormIndicator == null || payloadFormIndicator.length() != 2) {
                appendErrorCode(41);
            }
        } catch (NumberFormatException e) {
            appendErrorCode(41);
        }
        // Any value other than "01" reports 42 in addition to 41. For example, "1" reports both.
        if (payloadFormIndicator != null) {
            if (!payloadFormIndicator.equals("01")) {
                appendErrorCode(42);
            }
        }
    }

    /**
     * Null is accepted. Empty or longer than 10 characters reports 43.
     */
    public void validatePostalCode(String postalCode) {
        if (postalCode != null) {
            if (postalCode.length() == 0 || postalCode.length() > 10) {
                appendErrorCode(43);
            }
        }
    }

    /**
     * The error list belongs to the instance and keeps codes from earlier calls, so a fresh
     * validator is needed for each independent request.
     */
    public List<Integer> validateTlvCode(MerchantQrDataRequest merchantQrDataRequest) {
        AdditionalDataField additionalDataField = setAdditionalDataField(merchantQrDataRequest);
        validateMerchantId(merchantQrDataRequest.getmVisaMerchantId());
        validateMerchantName(merchantQrDataRequest.getMerchantName());
        validateMerchantCategoryCode(merchantQrDataRequest.getMerchantCategoryCode());
        validateCityName(merchantQrDataRequest.getCityName());
        validateCountryCode(merchantQrDataRequest.getCountryCode());
        validateCurrencyCode(merchantQrDataRequest.getCurrencyCode());
        validateTransactionAmount(merchantQrDataRequest.getTransactionAmount());
        validateTipAndFeeIndicator(merchantQrDataRequest.getTipAndFeeIndicator());
        // Must run before the consumerAddTip test below, because it is what sets the flag.
        validateTipAndFeeConflict(merchantQrDataRequest.getTipAndFeeIndicator(), merchantQrDataRequest.getConvenienceFeeAmount(), merchantQrDataRequest.getConvenienceFeePercentage());
        validateTipIndicatorNotEmpty(merchantQrDataRequest.getTipAndFeeIndicator());
        // When tip indicator "01" is combined with fee values, code 29 already covers the request,
        // so the fee-specific checks are skipped.
        if (!consumerAddTip) {
            validateConvenienceFeeAmountFormat(merchantQrDataRequest.getTipAndFeeIndicator(), merchantQrDataRequest.getConvenienceFeeAmount());
            validateTipAmount(merchantQrDataRequest.getTipAndFeeIndicator(), merchantQrDataRequest.getConvenienceFeeAmount());
            validateAlphanumeric(merchantQrDataRequest.getConvenienceFeeAmount());
            validateFeeAmountNotEmpty(merchantQrDataRequest.getConvenienceFeeAmount());
            validateConvenienceFeePercentageFormat(merchantQrDataRequest.getTipAndFeeIndicator(), merchantQrDataRequest.getConvenienceFeePercentage());
            validateFeePercentageForTip(merchantQrDataRequest.getTipAndFeeIndicator(), merchantQrDataRequest.getConvenienceFeePercentage());
            validateFeePercentageCharacters(merchantQrDataRequest.getConvenienceFeePercentage());
            validateFeePercentageNotEmpty(merchantQrDataRequest.getConvenienceFeePercentage());
        }
        validatePostalCode(merchantQrDataRequest.getPostalCode());
        validatePayLoadFormatIndicator(merchantQrDataRequest.getPayloadFormatIndicator());
        validateAdditionalDataField(additionalDataField);
        // This is the instance's list itself, so later validation on this instance changes what
        // the caller holds.
        return errorCodesList;
    }

    /**
     * Indicator "01" combined with any fee field that is present, even an empty one, reports 29
     * and sets consumerAddTip.
     */
    public void validateTipAndFeeConflict(String incoming, String convenienceAmount, String convenienceFeePercentage) {
        if (incoming != null) {
            if (incoming.equals("01")) {
                if (convenienceAmount != null || convenienceFeePercentage != null) {
                    consumerAddTip = true;
                    appendErrorCode(29);
                }
            }
        }
    }

    /**
     * Checked only for indicator "02", with the convenience fee amount passed as the tip amount.
     * Null or non-positive reports 32, and text that is not numeric reports 31.
     */
    public void validateTipAmount(String incoming, String tipAmount) {
        if (incoming != null) {
            if (incoming.equals("02")) {
                try {
                    if (tipAmount == null) {
                        appendErrorCode(32);
                    } else if (tipAmount.length() != 0 && !tipAmount.trim().matches("-?[0-9]*\\.?[0-9]*")) {
                        appendErrorCode(31);
                    } else if (tipAmount.length() != 0 && Double.parseDouble(tipAmount) <= 0) {
                        appendErrorCode(32);
                    }
                } catch (NumberFormatException e) {
                    appendErrorCode(31);
                }
            }
        }
    }

    /**
     * A present percentage must be 1 to 5 characters, or it reports 35, so "99.99" passes and
     * "100.00" does not. It also reports 39 when the indicator is absent or "02", because only
     * "03" pairs with a percentage.
     */
    public void validateConvenienceFeePercentageFormat(String incoming, String feePercentage) {
        if (feePercentage != null) {
            int length = feePercentage.length();
            if (length < 1 || length > 5) {
                appendErrorCode(35);
            }
            if (incoming == null || incoming.equals("02")) {
                appendErrorCode(39);
            }
        }
    }

    /**
     * A present amount must be 1 to 9 characters, or it reports 31. It also reports 39 when the
     * indicator is absent or "03", because only "02" pairs with a fixed amount.
     */
    public void validateConvenienceFeeAmountFormat(String incoming, String feeAmount) {
        if (feeAmount != null) {
            if (feeAmount.length() == 0 || feeAmount.length() > 9) {
                appendErrorCode(31);
            }
            if (incoming == null || incoming.equals("03")) {
                appendErrorCode(39);
            }
        }
    }

    /**
     * Uses the same character pattern as validateAlphanumeric but reports 37. Empty text is exempt
     * because validateFeePercentageNotEmpty handles it.
     */
    public void validateFeePercentageCharacters(String incoming) {
        if (incoming != null) {
            if (!(incoming.matches("^[\\-?a-zA-Z0-9]*\\.?[a-zA-Z0-9]*$")) && !(incoming.length() == 0)) {
                appendErrorCode(37);
            }
        }

    }

}
