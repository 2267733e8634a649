// Stand-in for Facebook Audience Network's AdError (the SDK can't be had here): only "no fill" occurs.
package com.facebook.ads;

public final class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
