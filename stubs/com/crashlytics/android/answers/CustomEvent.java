// Stand-in for Crashlytics Answers' CustomEvent (the SDK can't be had here): attributes are dropped.
package com.crashlytics.android.answers;

public class CustomEvent {

    public CustomEvent(String eventName) {
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
