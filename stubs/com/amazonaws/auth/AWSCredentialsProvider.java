// Stand-in for the AWS SDK's AWSCredentialsProvider (the SDK can't be had here): no credentials exist.
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
}
