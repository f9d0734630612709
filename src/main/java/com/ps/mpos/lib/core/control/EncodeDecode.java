/*
 * Encrypts and decrypts strings with AES, using a key derived from a password and carrying the
 * ciphertext as Base64 text. Decryption only round-trips when it is given the same password that
 * was used to encrypt.
 */
package com.ps.mpos.lib.core.control;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EncodeDecode {
    public EncodeDecode() {
    }

    public static String doAESDecrypt(String encrypted, String passWord) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key key = generateKey(passWord);
        Cipher chiper = Cipher.getInstance("AES");
        // Mode 2 is Cipher.DECRYPT_MODE, and the input must be Base64 text produced by
        // doAESEncrypt with the same password.
        chiper.init(2, key);
        byte[] decordedValue = Base64.decode(encrypted);
        byte[] decValue = chiper.doFinal(decordedValue);
        return new String(decValue);
    }

    public static String doAESEncrypt(String inStr, String passWord) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key key = generateKey(passWord);
        Cipher cipher = Cipher.getInstance("AES");
        // Mode 1 is Cipher.ENCRYPT_MODE; the plaintext and the decrypted text both use the
        // platform default charset.
        cipher.init(1, key);
        byte[] encVal = cipher.doFinal(inStr.getBytes());
        String encryptedValue = Base64.encodeBytes(encVal);
        return new String(encryptedValue);
    }

    public static Key generateKey(String passWord) {
        String newString;
        // A password longer than 16 characters keeps only its first 16. A shorter one is
        // right-padded with spaces to 16, and then every space becomes 'F', including spaces in
        // the password itself. For example, "abc" becomes "abc" followed by 13 F's.
        if(passWord.length() > 16) {
            newString = passWord.substring(0, 16);
        } else {
            newString = String.format("%1$-16s", passWord);
            newString = newString.replace(" ", "F");
        }

        byte[] sd = newString.getBytes();
        Key key = new SecretKeySpec(sd, "AES");
        return key;
    }
}
