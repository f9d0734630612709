// Stand-in for the card-reader SDK's com.mirivo.audioreaderemv.backend.EMVProcessorHelper (not
// served by any registry): encoding and decoding of EMV data element values, and texts for the
// processor's result and state codes.
package com.mirivo.audioreaderemv.backend;

import com.mirivo.audioreaderemv.tlv.BerTlv;
import com.mirivo.audioreaderemv.util.HexUtil;

import java.util.Calendar;

public class EMVProcessorHelper {

    /** A data object whose value is given in hex ("9F3704"). */
    public static BerTlv createTlv(int tag, String hexValue) {
        return new BerTlv(tag, HexUtil.hexStringToByteArray(hexValue));
    }

    public static BerTlv createTlv(int tag, byte[] value) {
        return new BerTlv(tag, value);
    }

    private static String bcd(long value, int digits) {
        String s = Long.toString(value);
        if (s.length() > digits) {
            s = s.substring(s.length() - digits);
        }
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < digits) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** Transaction sequence counter (9F41): 4 bytes BCD. */
    public static String encodeTransactionSequence(int sequence) {
        return bcd(sequence, 8);
    }

    /** Amount, authorised, binary (81): 4 bytes, from the amount in minor units as text. */
    public static String encodeAmount(String amount) {
        long value = Long.parseLong(amount.trim());
        String hex = Long.toHexString(value).toUpperCase();
        StringBuilder sb = new StringBuilder(hex);
        while (sb.length() < 8) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** Transaction date (9A): YYMMDD in BCD. */
    public static String encodeTransactionDate(Calendar calendar) {
        return bcd(calendar.get(Calendar.YEAR) % 100, 2)
                + bcd(calendar.get(Calendar.MONTH) + 1, 2)
                + bcd(calendar.get(Calendar.DAY_OF_MONTH), 2);
    }

    /** Transaction time (9F21): HHMMSS in BCD. */
    public static String encodeTransactionTime(Calendar calendar) {
        return bcd(calendar.get(Calendar.HOUR_OF_DAY), 2)
                + bcd(calendar.get(Calendar.MINUTE), 2)
                + bcd(calendar.get(Calendar.SECOND), 2);
    }

    /** An unsigned big-endian number; 0 for no bytes. */
    public static int decodeInt(byte[] value) {
        int result = 0;
        if (value != null) {
            for (byte b : value) {
                result = (result << 8) | (b & 0xFF);
            }
        }
        return result;
    }

    public static String decodeAscii(byte[] value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length);
        for (byte b : value) {
            sb.append((char) (b & 0x7F));
        }
        return sb.toString();
    }

    /** Hex digits without spaces. */
    public static String decodeHex(byte[] value) {
        return HexUtil.byteArrayToHexString(value).replace(" ", "");
    }

    public static String getMessageResultDescription(int result) {
        switch (result) {
            case EMVProcessor.RESULT_SUCCESS:
                return "Success";
            case EMVProcessor.RESULT_INVALID_DATA:
                return "Invalid data";
            case EMVProcessor.RESULT_NO_CARD:
                return "No card";
            default:
                return "Error " + result;
        }
    }

    public static String getReaderStateDescription(int state) {
        switch (state) {
            case EMVProcessor.STATE_NOT_CONFIGURED:
                return "Not configured";
            case EMVProcessor.STATE_CONFIGURED:
                return "Configured";
            default:
                return "State " + state;
        }
    }
}
