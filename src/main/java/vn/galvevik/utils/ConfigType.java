package vn.galvevik.utils;

/**
 * Process-wide flags shared between screens.
 */
public class ConfigType {
    /**
     * Set once the home screen has opened its map tab for the first time.
     */
    public static boolean isStartMapFist = false;
}
