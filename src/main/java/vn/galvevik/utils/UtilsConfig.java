/*
 * Holds one build-wide flag, mDEBUG, fixed to false.
 */
package vn.galvevik.utils;

public class UtilsConfig
{
 public static final boolean mDEBUG = false;
}
