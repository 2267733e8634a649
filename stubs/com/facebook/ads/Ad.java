// Stand-in for Facebook Audience Network's Ad (the SDK can't be had here): the type listeners receive.
package com.facebook.ads;

public interface Ad {
}
