// Stand-in for the AWS SDK's AWSMobileClient (the SDK can't be had here): no sign-in, no network.
// It is its own (empty) credentials provider, as in later SDK versions.
package com.amazonaws.mobile.client;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

public final class AWSMobileClient implements AWSCredentialsProvider {

    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    private final AWSConfiguration configuration = new AWSConfiguration();

    private AWSMobileClient() {
    }

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public AWSCredentialsProvider getCredentialsProvider() {
        return this;
    }

    public AWSConfiguration getConfiguration() {
        return configuration;
    }
}
