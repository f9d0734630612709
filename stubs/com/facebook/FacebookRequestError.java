// Stand-in for the Facebook SDK (com.facebook.FacebookRequestError): the error part of a Graph API answer.
package com.facebook;

public final class FacebookRequestError {
    public static final int INVALID_ERROR_CODE = -1;

    private final int errorCode;
    private final String errorType;
    private final String errorMessage;

    public FacebookRequestError(int errorCode, String errorType, String errorMessage) {
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public FacebookException getException() {
        return new FacebookException(errorMessage);
    }

    @Override
    public String toString() {
        // HttpStatus is always -1 here; the real error prints the response's actual HTTP status.
        return "{HttpStatus: -1, errorCode: " + errorCode + ", errorType: " + errorType + ", errorMessage: " + errorMessage + "}";
    }
}
