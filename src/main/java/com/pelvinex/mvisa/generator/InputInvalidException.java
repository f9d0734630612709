package com.pelvinex.mvisa.generator;

import java.util.ArrayList;
import java.util.List;

/**
 * Thrown by QrCodeDataGenerator when TlvValidatorVersion2 rejects a merchant QR request; carries
 * the validator's error codes.
 */
public class InputInvalidException extends Exception {

    private final List<Integer> errorCode;

    public InputInvalidException(List<Integer> errorCode) {
        super("Invalid merchant QR data, error codes: " + errorCode);
        this.errorCode = errorCode == null ? new ArrayList<Integer>() : new ArrayList<Integer>(errorCode);
    }

    public List<Integer> getErrorCode() {
        return errorCode;
    }
}
