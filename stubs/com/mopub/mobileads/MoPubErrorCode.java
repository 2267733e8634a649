// Stand-in for MoPub's MoPubErrorCode (the SDK can't be had here): only "no fill" occurs.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
