// Stand-in for MoEngage's MoEHelper (the SDK can't be had here): tracks nothing, sends nothing.
package com.moe.pushlibrary;

import android.content.Context;

import org.json.JSONObject;

public class MoEHelper {

    private static final MoEHelper INSTANCE = new MoEHelper();

    public static MoEHelper getInstance(Context context) {
        return INSTANCE;
    }

    public MoEHelper trackEvent(String action, JSONObject attributes) {
        return this;
    }

    public MoEHelper setUserAttribute(String name, String value) {
        return this;
    }
}
