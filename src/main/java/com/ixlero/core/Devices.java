package com.ixlero.core;

import android.os.Build;
import android.text.TextUtils;

/**
 * Names of the device the app runs on.
 */
public class Devices {

    /**
     * The most readable name of this device: manufacturer and model ("Samsung SM-G960F"), or the
     * model alone when it already starts with the manufacturer ("Pixel 7" stays, "HTC One" not
     * "HTC HTC One"). Each word starts with a capital.
     */
    public static String getDeviceNameBest() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
        String model = Build.MODEL == null ? "" : Build.MODEL.trim();
        String name;
        if (TextUtils.isEmpty(manufacturer)) {
            name = model;
        } else if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            name = model;
        } else {
            name = manufacturer + " " + model;
        }
        return capitalize(name.trim());
    }

    private static String capitalize(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        boolean start = true;
        for (char c : s.toCharArray()) {
            if (start && Character.isLetter(c)) {
                sb.append(Character.toUpperCase(c));
                start = false;
            } else {
                sb.append(c);
                if (Character.isWhitespace(c)) {
                    start = true;
                } else if (Character.isLetter(c)) {
                    start = false;
                }
            }
        }
        return sb.toString();
    }
}
