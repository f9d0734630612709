package com.ps.mpos.lib.core.control;

/**
 * A failed step of an audio-jack reader read, with its type for ItfUpdateViewAR.handlerErrorReadCard:
 * 0 power on, 1 battery or serial number, 2 waiting for the card, 3 no card, 4 card data,
 * 5 EMV processing, 6 power off, 7 card type not supported.
 */
public class MyAudioException extends Exception {

    private final int type;

    public MyAudioException(int type) {
        super("Audio reader error type " + type);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
