// Stand-in for the card-reader SDK's com.mirivo.audioreader.AudioReaderManager (not served by
// any registry): opens the card reader plugged into the headset jack.
package com.mirivo.audioreader;

import android.content.Context;

import java.io.IOException;

public class AudioReaderManager {

    private AudioReaderManager() {
    }

    /**
     * Opens the reader on the audio jack; close it when done. The stand-in always finds the one
     * simulated reader, whose state (serial number, firmware, EMV parameters) lasts for the
     * process.
     */
    public static AudioReader getReader(Context context) throws IOException {
        if (context == null) {
            throw new IOException("No context to open the audio reader");
        }
        return AudioReader.open();
    }
}
