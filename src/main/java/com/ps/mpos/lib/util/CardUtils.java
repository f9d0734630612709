/*
 * Classifies cards by name and unwraps encrypted payloads. A name's index in cardTypeNames counts
 * as domestic when that index appears in domesticCardCodes. decryptData runs 3DES-CBC, then checks
 * a length field and a CRC, and returns null if either check fails.
 */
package com.ps.mpos.lib.util;

import android.text.TextUtils;

import com.mirivo.samples.pinpaddemo.utils.CryptoUtil;

public class CardUtils {

    public final int[] domesticCardCodes = {9, 10, 11, 12, 13, 19, 20, 21, 22, 23};
    public final String[] cardTypeNames = {"VISA", "MASTERCARD", "AMERICAN EXPRESS", "JCB", "DCI", "DCI", "DCI", "DISCOVER", "DISCOVER", "VIETINBANK", "VIETINBANK", "GIFTCARD", "VIETINBANK", "VINASUN", "UNION PAY", "UNION PAY", "UNION PAY", "UNION PAY", "UNION PAY", "BANKNET", "BANKNET", "VCB", "VIB", "VNPT"};

    /**
     * Returns the first matching index, so a repeated name resolves to its first slot:
     * "vietinbank" gives 9 and "union pay" gives 14. Null, empty or unknown names give -1, which
     * is not a domestic code.
     */
    public int getValueOfCard(String name) {
        if (!TextUtils.isEmpty(name)) {
            name = name.toUpperCase();

            for (int i = 0; i < cardTypeNames.length; i++) {
                String item = cardTypeNames[i];
                if (name.equals(item)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean isDomesticCard(int value) {
        for (int code : domesticCardCodes) {
            if (value == code) {
                return true;
            }
        }
        return false;
    }

    public boolean checkCardIsDomesticCard(String cardName) {
        int valueCardChoose = getValueOfCard(cardName);
        return isDomesticCard(valueCardChoose);
    }

    public byte[] decryptData(byte[] input, byte[] key) {
        byte[] output = decrypt(input, key);
        return output;
    }

    private byte[] decrypt(byte[] input, byte[] password) {
        byte[] iv = new byte[8];
        byte[] data = CryptoUtil.decrypt3DESCBC(input, iv, password);
        // check length
        if (data.length < 12) {
            return null;
        }
        // Decrypted layout is 8 leading bytes, a big-endian length at bytes 8-9, the payload from
        // byte 10, then a 2-byte CRC; a length of 5 needs at least 17 bytes.
        int datalen = ((data[8] & 0xff) << 8) + (data[9] & 0xff);
        if (data.length < datalen + 12) {
            return null;
        }
        int crc = ((data[10 + datalen] & 0xff) << 8) + (data[10 + datalen + 1] & 0xff);
        // The CRC-CCITT, seeded with 0xffff, covers every byte before the stored CRC.
        int crcCalc = CryptoUtil.crcccitt16(0xffff, data, 0, 10 + datalen);
        if (crc != crcCalc) {
            return null;
        }
        byte[] out = new byte[datalen];
        System.arraycopy(data, 10, out, 0, out.length);

        return out;
    }
}
