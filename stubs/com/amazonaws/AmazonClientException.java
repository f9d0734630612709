// Stand-in for the AWS SDK for Android (com.amazonaws.AmazonClientException): a call that could not reach the service or read its answer.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
