// Stand-in for the AWS SDK for Android (com.amazonaws.auth.AWSCredentials): an access key pair.
package com.amazonaws.auth;

public interface AWSCredentials {
    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
