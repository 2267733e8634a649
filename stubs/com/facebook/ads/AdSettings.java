// Stand-in for Facebook Audience Network's AdSettings (the SDK can't be had here): test devices are dropped.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
