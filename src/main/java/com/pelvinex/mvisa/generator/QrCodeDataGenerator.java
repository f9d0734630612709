/*
 * Builds a sample merchant request, validates it, and prints either the generated payload or the
 * validator's error codes. generateQrCodeData runs TlvValidatorVersion2 first and calls
 * GenerateQrCode.buildMerchantQrString only when the returned list is empty. Otherwise it throws
 * InputInvalidException carrying that list, which main catches and prints.
 */
package com.pelvinex.mvisa.generator;

import java.util.List;

public class QrCodeDataGenerator {
    /**
     * Sets only the unconditional tags plus the amount, the tag 62 flag and two of its sub-fields;
     * every other field stays null and is skipped by the builder.
     */
    public static MerchantQrDataRequest createMerchantDataRequest() {
        MerchantQrDataRequest merRequest = new MerchantQrDataRequest();
        
        // Tag 00
        merRequest.setPayloadFormatIndicator("01");
        
        // Tag 02
        merRequest.setmVisaMerchantId("47613617");
        
        // MCC Code
        merRequest.setMerchantCategoryCode("5454");
        
        // Currency Code
        merRequest.setCurrencyCode("356");
        
        // Transaction Amount
        merRequest.setTransactionAmount("200.00");
        
        // Country Code
        merRequest.setCountryCode("IN");
        
        // Merchant Name
        merRequest.setMerchantName("Sample Store");
        
        // City Name
        merRequest.setCityName("Chennai");
        
        // Tag 62 present
        merRequest.setTag62Present(true);
        
        // Bill Id
        merRequest.setBillId("abcde");
        
        // Mobile Number
        merRequest.setMobileNumber("9000000000");
        
        return merRequest;
    }
    
    public static String generateQrCodeData(MerchantQrDataRequest merRequest) throws InputInvalidException {
        List<Integer> errorCode = new TlvValidatorVersion2().validateTlvCode(merRequest);
        String generateQr = "";
        // A non-empty list of codes rejects the request, and no payload is built.
        if (errorCode.isEmpty()) {
            generateQr = new GenerateQrCode().buildMerchantQrString(merRequest);
          } else {      
            throw new InputInvalidException(errorCode);
          }    
        return generateQr;
    }
    
    public static void main(String args[])  {
         String generateQr = "";
         MerchantQrDataRequest merRequest = createMerchantDataRequest();
         
         try {
             generateQr = generateQrCodeData(merRequest);
         } catch(InputInvalidException ex) {
             System.out.print("Error codes :"+ex.getErrorCode());
             // Returns after printing the codes, so the payload line is printed only on success.
             return;
         }
         System.out.print("TLV = " + generateQr);
    }    
}
