package com.milatro.exception;

/**
 * Error reported to listeners: the server's result code (or -1 for a local error) and its text.
 */
public class MilatroError {

    public int code;
    public String message;

    public MilatroError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MilatroError{code=" + code + ", message=" + message + "}";
    }
}
