// Stand-in for AWS Pinpoint's AnalyticsClient (the SDK can't be had here): events are dropped, nothing is sent.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

public class AnalyticsClient {

    public AnalyticsEvent createEvent(String eventType) {
        return new AnalyticsEvent();
    }

    public void recordEvent(AnalyticsEvent event) {
    }

    public void submitEvents() {
    }
}
