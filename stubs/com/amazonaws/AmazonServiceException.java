// Stand-in for the AWS SDK for Android (com.amazonaws.AmazonServiceException): the service answered with an error.
package com.amazonaws;

public class AmazonServiceException extends AmazonClientException {
    private final int statusCode;
    private final String errorCode;

    public AmazonServiceException(String message, int statusCode, String errorCode) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return super.getMessage() + " (Status Code: " + statusCode + "; Error Code: " + errorCode + ")";
    }
}
