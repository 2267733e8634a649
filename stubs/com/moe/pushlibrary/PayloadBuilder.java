// Stand-in for MoEngage's PayloadBuilder (the SDK can't be had here): attributes are dropped.
package com.moe.pushlibrary;

import org.json.JSONObject;

public class PayloadBuilder {

    public PayloadBuilder putAttrString(String key, String value) {
        return this;
    }

    public JSONObject build() {
        return new JSONObject();
    }
}
