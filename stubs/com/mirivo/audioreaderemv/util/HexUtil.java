// Stand-in for the card-reader SDK's com.mirivo.audioreaderemv.util.HexUtil (not served by any
// registry): hex text of EMV data, bytes as upper-case pairs separated by spaces ("9F 02 06").
package com.mirivo.audioreaderemv.util;

public class HexUtil extends com.mirivo.audioreaderemsr.util.HexUtil {

    /**
     * Reads hex pairs, skipping whitespace ("9F 02 06" and "9F0206" give the same bytes).
     *
     * @throws IllegalArgumentException on a character that is not a hex digit or an odd count
     */
    public static byte[] hexStringToByteArray(String s) {
        return hexStringToByteArray(s, ' ');
    }
}
