// Stand-in for AWS Pinpoint's SessionClient (the SDK can't be had here): sessions are not tracked.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

public class SessionClient {

    public void startSession() {
    }
}
