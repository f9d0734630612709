package com.milatro.exception;

/**
 * Thrown when the SDK is used in a state where the call cannot work (no client, no connection).
 */
public class MilatroException extends RuntimeException {

    public MilatroException(String message) {
        super(message);
    }
}
