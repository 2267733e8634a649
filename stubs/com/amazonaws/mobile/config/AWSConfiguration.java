// Stand-in for the AWS SDK's AWSConfiguration (the SDK can't be had here): holds no settings.
package com.amazonaws.mobile.config;

public class AWSConfiguration {
}
