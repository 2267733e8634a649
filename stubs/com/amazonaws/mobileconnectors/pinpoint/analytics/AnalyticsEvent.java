// Stand-in for AWS Pinpoint's AnalyticsEvent (the SDK can't be had here): carries nothing.
package com.amazonaws.mobileconnectors.pinpoint.analytics;

public class AnalyticsEvent {

    AnalyticsEvent() {
    }
}
