// Stand-in for the card-reader SDK's com.mirivo.audioreader.AudioReaderException (not served by
// any registry): the audio-jack reader answered a command with an error status.
package com.mirivo.audioreader;

import java.io.IOException;

public class AudioReaderException extends IOException {

    /** The reader did not answer on the audio jack. */
    public static final int STATUS_NO_READER = 1;
    /** The command was cancelled. */
    public static final int STATUS_CANCELLED = 2;
    /** The reader is not powered on. */
    public static final int STATUS_NOT_POWERED = 3;

    private final int statusCode;

    public AudioReaderException(int statusCode) {
        super("Audio reader status " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
