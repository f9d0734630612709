/*
 * Builds a tag-length-value payload string from a MerchantQrDataRequest and ends it with a CRC
 * checksum. buildMerchantQrString walks the tags in ascending order and appends, for each one, a
 * two-digit tag, a length from getLength, and then the value. It skips optional fields that
 * isEmpty reports as null or blank. For tag 62 it calls buildAdditionalDataTlv to build a nested
 * TLV string, which it then writes as a single value. Last it appends "6304", runs calculateCrc
 * over everything written so far, and appends the four hex digits.
 */
package com.pelvinex.mvisa.generator;

public class GenerateQrCode {

    /**
     * Two-digit, zero-padded forms of 0 to 9, read by getLength so that every length under 10
     * still takes two characters; for example, length 5 gives "05".
     */
    public String[] alphaTable =
            new String[] {
                "00",
                "01",
                "02",
                "03",
                "04",
                "05",
                "06",
                "07",
                "08",
                "09"
            };


    /**
     * To calculate the CRC16-CCITT algorithm.
     *
     * @param suppliedData
     * @return calculated CRC Value
     */
    private String calculateCrc(String suppliedData) {
        // The bytes come from the platform default charset, and the CRC runs over those bytes, not
        // over the Java chars.
        byte[] quickrpisa_dat = suppliedData.getBytes();
        // 0x1021 is the generator polynomial and 0xffff the starting value passed to the MSB-first
        // routine.
        int crcResult =
                calculateCrcMsb(quickrpisa_dat, 0x1021, 0xffff);
        // %04X gives four upper-case hex digits with leading zeros, so 0x1021 gives "1021" and 0xA
        // gives "000A", matching the length 04 written before it.
        String crcResultHex = String.format("%04X", crcResult);
        return crcResultHex;
    }

    /**
     * Table-driven CRC-16, most significant bit first: each byte is folded into the high byte of
     * the running value, and one table lookup stands in for eight bit-by-bit steps. Empty input
     * returns the seed unchanged.
     */
    private int calculateCrcMsb(byte[] suppliedData, int genPoly, int crcseed) {
        int crc;
        short temp;
        int short_c;

        // The 256-entry table is rebuilt from genPoly on every call.
        short[] crcTable = genCrc16TableMsb(genPoly);

        crc = crcseed;
        for (int i = 0; i < suppliedData.length; i++) {
            // Masking with 0x00ff turns a negative Java byte into 0 to 255 (byte -1 becomes 255),
            // so it can index the table.
            short_c = (short) (0x00ff & suppliedData[i]);
            // crc is held to 16 bits, so crc >> 8 is its high byte and the XOR stays in 0 to 255,
            // a valid table index.
            temp = (short) ((crc >> 8) ^ short_c);
            // The shift moves the low byte up, and the table entry supplies the remainder for the
            // old high byte. Entries are shorts, so any with the top bit set sign-extend to
            // negative ints here.
            crc = (crc << 8) ^ crcTable[temp];
            // Drops the bits pushed above 16 by the shift, along with the sign-extension bits from
            // the table entry, so the next iteration's index stays in range.
            crc = crc & 0xffff;
        }
        return crc;
    }

    /**
     * Precomputes, for each possible high byte i, the 16-bit remainder left after eight
     * shift-and-XOR steps. With genPoly 0x1021 and i = 1, val starts at 0x0100 and seven plain
     * shifts reach 0x8000. The eighth step gives 0x10000 ^ 0x1021 = 0x11021, and the cast keeps
     * 0x1021. Entry 0 stays 0.
     */
    private short[] genCrc16TableMsb(int genPoly) {
        short[] crcTable = new short[256];
        int val;
        int i, b;

        for (i = 0; i < 256; i++) {
            // Putting i in the high byte of a 16-bit value matches MSB-first processing.
            val = i << 8;
            for (b = 0; b < 8; b++) {
                // When the top bit is set, the shift carries it out, so the polynomial is XORed
                // in; otherwise val is only shifted.
                if ((val & 0x8000) != 0) val = (val << 1) ^ genPoly;
                else val <<= 1;
            }
            // The cast keeps only the low 16 bits, which discards the bit carried past 0x8000.
            crcTable[i] = (short) val;
        }
        return crcTable;
    }

    /**
     * Formats a length field. Values 0 to 9 come zero-padded from alphaTable, so 7 gives "07";
     * values 10 and above are plain decimal, so 23 gives "23".
     */
    private String getLength(int value) {
        if (value < 10) {
            return alphaTable[value];
        }
        return Integer.toString(value);
    }

    /**
     * Null, empty and whitespace-only strings all count as empty, so such optional fields are left
     * out. The value that is written, and the length counted for it, are the untrimmed string.
     */
    private boolean isEmpty(String inputValue) {
        return (inputValue != null) ? inputValue.trim().equals("") : true;
    }

    /**
     * To construct TLV (Tag + Length + Value) for the optional fields 
     * under Tag 62
     *
     * @param merRequest
     * @return merchantQr
     */
    public String buildAdditionalDataTlv(MerchantQrDataRequest merRequest) {

        // Starts empty, so when no sub-field is set an empty string is returned and the caller
        // writes length "00". Each block below has the same shape: sub-tag, length, value. The
        // sub-tags run in ascending order from 01 to 22, and each is skipped when isEmpty is true.
        String merchantQr = "";
        
        // For example, billId "abcde" adds "01" + "05" + "abcde" = "0105abcde".
        if(!isEmpty(merRequest.getBillId())) {
            merchantQr = merchantQr + "01";
            merchantQr = merchantQr + getLength(merRequest.getBillId().length());
            merchantQr = merchantQr + merRequest.getBillId();
        }
        
        // mobileNumber "9000000000" (10 chars) adds "02109000000000"; after the bill id above, the
        // running string is 23 chars long.
        if(!isEmpty(merRequest.getMobileNumber())) {
            merchantQr = merchantQr + "02";
            merchantQr = merchantQr + getLength(merRequest.getMobileNumber().length());
            merchantQr = merchantQr + merRequest.getMobileNumber();
        }
        
        if(!isEmpty(merRequest.getStoreId())) {
            merchantQr = merchantQr + "03";
            merchantQr = merchantQr + getLength(merRequest.getStoreId().length());
            merchantQr = merchantQr + merRequest.getStoreId();
        }
        
        if(!isEmpty(merRequest.getLoyaltyNumber())) {
            merchantQr = merchantQr + "04";
            merchantQr = merchantQr + getLength(merRequest.getLoyaltyNumber().length());
            merchantQr = merchantQr + merRequest.getLoyaltyNumber();            
        }
        
        if(!isEmpty(merRequest.getReferenceId())) {
            merchantQr = merchantQr + "05";
            merchantQr = merchantQr + getLength(merRequest.getReferenceId().length());
            merchantQr = merchantQr + merRequest.getReferenceId();
        }
        
        if(!isEmpty(merRequest.getConsumerId())) { 
            merchantQr = merchantQr + "06";
            merchantQr = merchantQr + getLength(merRequest.getConsumerId().length());
            merchantQr = merchantQr + merRequest.getConsumerId();
        }
        
        if(!isEmpty(merRequest.getTerminalId())) {
            merchantQr = merchantQr + "07";
            merchantQr = merchantQr + getLength(merRequest.getTerminalId().length());
            merchantQr = merchantQr + merRequest.getTerminalId();
        }
        
        if(!isEmpty(merRequest.getPurpose())) {
            merchantQr = merchantQr + "08";
            merchantQr = merchantQr + getLength(merRequest.getPurpose().length());
            merchantQr = merchantQr + merRequest.getPurpose();
        }
        
        if(!isEmpty(merRequest.getAdditionalConsumerDataRequest())) {
            merchantQr = merchantQr + "09";
            merchantQr =
                    merchantQr
                            + getLength(merRequest.getAdditionalConsumerDataRequest().length());
            merchantQr = merchantQr + merRequest.getAdditionalConsumerDataRequest();
        }
        
        if(!isEmpty(merRequest.getTagSixtyTwo10())) {
            merchantQr = merchantQr + "10";
            merchantQr = merchantQr + getLength(merRequest.getTagSixtyTwo10().length());
            merchantQr = merchantQr + merRequest.getTagSixtyTwo10();
        }
        
        if(!isEmpty(merRequest.getAddDataMasterCard1())) {
            merchantQr = merchantQr + "11";
            merchantQr = merchantQr + getLength(merRequest.getAddDataMasterCard1().length());
            merchantQr = merchantQr + merRequest.getAddDataMasterCard1();
        }
        
        if(!isEmpty(merRequest.getAddDataMasterCard2())) {
            merchantQr = merchantQr + "12";
            merchantQr = merchantQr + getLength(merRequest.getAddDataMasterCard2().length());
            merchantQr = merchantQr + merRequest.getAddDataMasterCard2();
        }
        
        if(!isEmpty(merRequest.getAddDataNpci1())) {
            merchantQr = merchantQr + "13";
            merchantQr = merchantQr + getLength(merRequest.getAddDataNpci1().length());
            merchantQr = merchantQr + merRequest.getAddDataNpci1();
        }
        
        if(!isEmpty(merRequest.getAddDataNpci2())) {
            merchantQr = merchantQr + "14";
            merchantQr = merchantQr + getLength(merRequest.getAddDataNpci2().length());
            merchantQr = merchantQr + merRequest.getAddDataNpci2();
        }
        
        if(!isEmpty(merRequest.getTagSixtyTwo15())) {
            merchantQr = merchantQr + "15";
            merchantQr = merchantQr + getLength(merRequest.getTagSixtyTwo15().length());
            merchantQr = merchantQr + merRequest.getTagSixtyTwo15();
        }
        
        if(!isEmpty(merRequest.getTagSixtyTwo16())) {
            merchantQr = merchantQr + "16";
            merchantQr = merchantQr + getLength(merRequest.getTagSixtyTwo16().length());
            merchantQr = merchantQr + merRequest.getTagSixtyTwo16();
        }
        
        if(!isEmpty(merRequest.getTagSixtyTwo17())) {
            merchantQr = merchantQr + "17";
            merchantQr = merchantQr + getLength(merRequest.getTagSixtyTwo17().length());
            merchantQr = merchantQr + merRequest.getTagSixtyTwo17();
        }
        
        if(!isEmpty(merRequest.getTagSixtyTwo18())) {
            merchantQr = merchantQr + "18";
            merchantQr = merchantQr + getLength(merRequest.getTagSixtyTwo18().length());
            merchantQr = merchantQr + merRequest.getTagSixtyTwo18();
        }
        
        if(!isEmpty(merRequest.getTagSixtyTwo19())) {
            merchantQr = merchantQr + "19";
            merchantQr = merchantQr + getLength(merRequest.getTagSixtyTwo19().length());
            merchantQr = merchantQr + merRequest.getTagSixtyTwo19();
        }
        
        if(!isEmpty(merRequest.getTagSixtyTwo20())) {
            merchantQr = merchantQr + "20";
            merchantQr = merchantQr + getLength(merRequest.getTagSixtyTwo20().length());
            merchantQr = merchantQr + merRequest.getTagSixtyTwo20();
        }
        
        if(!isEmpty(merRequest.getTagSixtyTwo21())) {
            merchantQr = merchantQr + "21";
            merchantQr = merchantQr + getLength(merRequest.getTagSixtyTwo21().length());
            merchantQr = merchantQr + merRequest.getTagSixtyTwo21();
        }
        
        if(!isEmpty(merRequest.getTagSixtyTwo22())) {
            merchantQr = merchantQr + "22";
            merchantQr = merchantQr + getLength(merRequest.getTagSixtyTwo22().length());
            merchantQr = merchantQr + merRequest.getTagSixtyTwo22();
        }
        // Returned without an outer tag; buildMerchantQrString writes it under tag 62.
        return merchantQr;
    }

    /**
     * To construct TLV (Tag + Length + Value) for the QR Code. 
     *
     * @param merRequest
     * @return merchantQr
     */
    public String buildMerchantQrString(MerchantQrDataRequest merRequest) {

        // Tag 00 is written first with no emptiness check, so a null value here throws
        // NullPointerException from length(). For example, "01" gives "000201".
        String merchantQr =
                "00" + getLength(merRequest.getPayloadFormatIndicator().length())
                        + merRequest.getPayloadFormatIndicator();
        
        // Optional fields like this one are written only when isEmpty is false. Tags 00, 02, 52,
        // 53, 58, 59 and 60 are written unconditionally.
        if(!isEmpty(merRequest.getPointOfInitiation())) {
            merchantQr = merchantQr + "01";
            merchantQr = merchantQr + getLength(merRequest.getPointOfInitiation().length());
            merchantQr = merchantQr + merRequest.getPointOfInitiation();
        }
        
        // Always written; a null merchant id throws NullPointerException here.
        merchantQr = merchantQr + "02";
        merchantQr = merchantQr + getLength(merRequest.getmVisaMerchantId().length());
        merchantQr = merchantQr + merRequest.getmVisaMerchantId();
        
        if(!isEmpty(merRequest.getTag03())) {
            merchantQr = merchantQr + "03";
            merchantQr =
                  merchantQr
                       + getLength(merRequest.getTag03().length());
            merchantQr = merchantQr + merRequest.getTag03();
        }
        
        if(!isEmpty(merRequest.getMasterCardPan1())) {
            merchantQr = merchantQr + "04";
            merchantQr =
                    merchantQr
                        + getLength(merRequest.getMasterCardPan1().length());
            merchantQr = merchantQr + merRequest.getMasterCardPan1();
        }
        
        if(!isEmpty(merRequest.getMasterCardPan2())) {
            merchantQr = merchantQr + "05";
            merchantQr = merchantQr + getLength(merRequest.getMasterCardPan2().length());
            merchantQr = merchantQr + merRequest.getMasterCardPan2();
        }
        
        if(!isEmpty(merRequest.getNpciid1())) {
            merchantQr = merchantQr + "06";
            merchantQr = merchantQr + getLength(merRequest.getNpciid1().length());
            merchantQr = merchantQr + merRequest.getNpciid1();
        }
        
        if(!isEmpty(merRequest.getNpciid2())) {
            merchantQr = merchantQr + "07";
            merchantQr = merchantQr + getLength(merRequest.getNpciid2().length());
            merchantQr = merchantQr + merRequest.getNpciid2();
        }
        
        if(!isEmpty(merRequest.getTag08())) {
            merchantQr = merchantQr + "08";
            merchantQr = merchantQr + getLength(merRequest.getTag08().length());
            merchantQr = merchantQr + merRequest.getTag08();
        }

        if(!isEmpty(merRequest.getTag09())) {
            merchantQr = merchantQr + "09";
            merchantQr = merchantQr + getLength(merRequest.getTag09().length());
            merchantQr = merchantQr + merRequest.getTag09();
        }
        
        if(!isEmpty(merRequest.getTag10())) {
            merchantQr = merchantQr + "10";
            merchantQr = merchantQr + getLength(merRequest.getTag10().length());
            merchantQr = merchantQr + merRequest.getTag10();
        }
        
        if(!isEmpty(merRequest.getTag11())) {
            merchantQr = merchantQr + "11";
            merchantQr = merchantQr + getLength(merRequest.getTag11().length());
            merchantQr = merchantQr + merRequest.getTag11();
        }
        
        if(!isEmpty(merRequest.getTag12())) {
            merchantQr = merchantQr + "12";
            merchantQr = merchantQr + getLength(merRequest.getTag12().length());
            merchantQr = merchantQr + merRequest.getTag12();
        }
        
        if(!isEmpty(merRequest.getTag13())) {
            merchantQr = merchantQr + "13";
            merchantQr = merchantQr + getLength(merRequest.getTag13().length());
            merchantQr = merchantQr + merRequest.getTag13();
        }
            
        if(!isEmpty(merRequest.getTag14())) {
            merchantQr = merchantQr + "14";
            merchantQr = merchantQr + getLength(merRequest.getTag14().length());
            merchantQr = merchantQr + merRequest.getTag14();
        }
        
        if(!isEmpty(merRequest.getTag15())) {
            merchantQr = merchantQr + "15";
            merchantQr = merchantQr + getLength(merRequest.getTag15().length());
            merchantQr = merchantQr + merRequest.getTag15();
        }
        
        // After tag 15 the numbering jumps to 52, so the whole payload stays in ascending tag
        // order.
        merchantQr = merchantQr + "52";
        merchantQr = merchantQr + getLength(merRequest.getMerchantCategoryCode().length());
        merchantQr = merchantQr + merRequest.getMerchantCategoryCode();

        merchantQr = merchantQr + "53";
        merchantQr = merchantQr + getLength(merRequest.getCurrencyCode().length());
        merchantQr = merchantQr + merRequest.getCurrencyCode();

        // The amount string is copied as given, so "200.00" adds "5406200.00".
        if(!isEmpty(merRequest.getTransactionAmount())) {
            merchantQr = merchantQr + "54";
            merchantQr = merchantQr + getLength(merRequest.getTransactionAmount().length());
            merchantQr = merchantQr + merRequest.getTransactionAmount();
        }
        
        if(!isEmpty(merRequest.getTipAndFeeIndicator())) {
            merchantQr = merchantQr + "55";
            merchantQr = merchantQr + getLength(merRequest.getTipAndFeeIndicator().length());
            merchantQr = merchantQr + merRequest.getTipAndFeeIndicator();
            // The nested tag depends on the indicator: "02" adds tag 56 with the fee amount, "03"
            // adds tag 57 with the fee percentage, and any other value adds nothing more. The
            // chosen fee field is not checked, so a null value there throws NullPointerException.
            if (merRequest.getTipAndFeeIndicator().equals("02")) {
                merchantQr = merchantQr + "56";
                merchantQr = merchantQr + getLength(merRequest.getConvenienceFeeAmount().length());
                merchantQr = merchantQr + merRequest.getConvenienceFeeAmount();
            } else if (merRequest.getTipAndFeeIndicator().equals("03")) {
                merchantQr = merchantQr + "57";
                merchantQr =
                        merchantQr + getLength(merRequest.getConvenienceFeePercentage().length());
                merchantQr = merchantQr + merRequest.getConvenienceFeePercentage();
            }
        }

        // Country code, merchant name and city name are written unconditionally, in the same way
        // as tags 52 and 53.
        merchantQr = merchantQr + "58";
        merchantQr = merchantQr + getLength(merRequest.getCountryCode().length());
        merchantQr = merchantQr + merRequest.getCountryCode();

        merchantQr = merchantQr + "59";
        merchantQr = merchantQr + getLength(merRequest.getMerchantName().length());
        merchantQr = merchantQr + merRequest.getMerchantName();

        merchantQr = merchantQr + "60";
        merchantQr = merchantQr + getLength(merRequest.getCityName().length());
        merchantQr = merchantQr + merRequest.getCityName();

        if(!isEmpty(merRequest.getPostalCode())) {
           merchantQr = merchantQr + "61";
           merchantQr = merchantQr + getLength(merRequest.getPostalCode().length());
           merchantQr = merchantQr + merRequest.getPostalCode();         
        }
        
        // Decided by the flag, not by the sub-fields: when the flag is set and every sub-field is
        // empty, "6200" is still written.
        if (merRequest.isTag62Present()) {
            merchantQr = merchantQr + "62";
            // The nested string is built first so that its length can be written ahead of it; for
            // example, "0105abcde02109000000000" (23 chars) becomes "62230105abcde02109000000000".
            String additionalDataTlv = buildAdditionalDataTlv(merRequest);
            merchantQr = merchantQr + getLength(additionalDataTlv.length());
            merchantQr = merchantQr + additionalDataTlv;
        }

        // "6304" is appended before the CRC is computed, so the checksum covers its own tag and
        // length; computing it earlier would give a different value.
        merchantQr = merchantQr + "63" + "04";
        String crcValue = calculateCrc(merchantQr);
        // The four hex digits fill the declared length 04 and end the payload.
        merchantQr = merchantQr + crcValue;

        return merchantQr;
    }
}
