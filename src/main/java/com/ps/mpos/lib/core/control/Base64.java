package com.ps.mpos.lib.core.control;

import java.io.IOException;

/**
 * Base64 text for the AES bodies that EncodeDecode sends to and reads from the mPOS server:
 * standard alphabet with padding, on one line.
 */
public class Base64 {

    private Base64() {
    }

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    /**
     * Line breaks and other whitespace in the text are ignored.
     *
     * @throws IOException when the text is not valid Base64
     */
    public static byte[] decode(String s) throws IOException {
        try {
            return android.util.Base64.decode(s.replaceAll("\\s", ""), android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("Invalid Base64 text: " + e.getMessage(), e);
        }
    }
}
