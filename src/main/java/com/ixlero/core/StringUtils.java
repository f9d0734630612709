/*
 * Joins its arguments in order; a null or empty array gives "", and a null element appends "null".
 */
package com.ixlero.core;

public class StringUtils {
    public static String buildStringByArr(String... strings) {
        String result = "";
        if (strings == null) {
            return result;
        }
        StringBuilder builder = new StringBuilder();
        for (String str : strings) {
            builder.append(str);
        }
        return builder.toString();
    }
}
