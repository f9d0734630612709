package com.pelvinex.mvisa.generator;

public class TlvParserUtils {

    /**
     * Builds a 16 digit PAN from the merchant id by inserting zeros after the first six digits.
     */
    public static String convertMerchantIdToPan(String merchantId) {
        // Zeros needed to reach 16 digits. A 10 digit id gives 9-(10-7)=6 zeros. Ids longer than
        // 16 give a negative count, and the loop then adds no zeros.
        int finalPanId = 9 -(merchantId.length() - 7) ;
        return merchantId.length() > 6 ? merchantId.substring(0,6) + generateZerosString(finalPanId) + merchantId.substring(6) : "";
    }

    public static  String generateZerosString(int count) {
        String zeros = "";
        for(int i = 0 ; i < count ; i++){
            zeros+="0";
        }
        return zeros;
    }

    /**
     * Function to validate the credit card number.
     *
     * @param CardNumber incoming credit card number
     * @return true if credit card no is valid else return false
     */
    public static boolean luhnsCheck(String CardNumber) {
        int luhnsResult=0;
        int noOfDigits = CardNumber.length();
        int nDigit = 0;
        boolean isSecond = false;
        // Walks from the rightmost digit and doubles every second one, so a doubled 7 adds 1+4. An
        // empty string sums to 0 and passes.
        for (int i = noOfDigits - 1; i >= 0; i--) {
            nDigit = Character.getNumericValue(CardNumber.charAt(i));
            if (isSecond == true) {
                nDigit = nDigit * 2;
                luhnsResult += nDigit / 10;
                luhnsResult += nDigit % 10;
            } else {
                luhnsResult += nDigit;
            }
            isSecond = !isSecond;
        }
        return (luhnsResult % 10 == 0);
    }

}
