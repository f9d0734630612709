/*
 * Declares an empty public class with no fields, methods or state.
 */
package vn.galvevik.activity.pinpad;

public class InsertCardPinpadML {}
