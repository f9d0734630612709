// Stand-in for the card-reader SDK's com.mirivo.audioreaderemsr.util.CryptoUtil (not served by
// any registry): AES helper for wrapping keys loaded into the reader.
package com.mirivo.audioreaderemsr.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * AES in CBC mode with a zero IV and no padding: data must be a whole number of 16-byte
     * blocks; key is 16, 24 or 32 bytes.
     */
    public static byte[] encryptAESCBC(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES failed: " + e.getMessage(), e);
        }
    }
}
