// Stand-in for the card-reader SDK's com.mirivo.pinpad.PinpadException (not served by any
// registry): an error reported by the PIN pad, with the device's error code.
package com.mirivo.pinpad;

public class PinpadException extends RuntimeException {

    /** No card in the reader, or the card was removed (also: PIN entry bypassed). */
    public static final int ERROR_NO_CARD = 8;
    /** The operation needs a PIN pad feature or peripheral that this device does not have. */
    public static final int ERROR_NOT_SUPPORTED = 2;
    /** Nobody answered on the PIN pad before the time-out. */
    public static final int ERROR_TIMEOUT = 3;

    /** The PIN typed is shorter or longer than allowed. */
    public static final int ERROR_PIN_LENGTH = 26;

    private final int errorCode;

    public PinpadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
