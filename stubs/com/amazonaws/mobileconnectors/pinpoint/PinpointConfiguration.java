// Stand-in for AWS Pinpoint's PinpointConfiguration (the SDK can't be had here): keeps nothing.
package com.amazonaws.mobileconnectors.pinpoint;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

public class PinpointConfiguration {

    public PinpointConfiguration(Context context, AWSCredentialsProvider credentialsProvider,
                                 AWSConfiguration awsConfiguration) {
    }
}
