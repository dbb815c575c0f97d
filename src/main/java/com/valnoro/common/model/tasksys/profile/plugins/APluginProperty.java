/*
 * Holds one plugin property: key, value and an integer sequence, with -1 passed as the default
 * when "sequence" is absent. For an empty source, key and value stay null and sequence stays 0.
 */
package com.valnoro.common.model.tasksys.profile.plugins;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class APluginProperty extends JsonObj {

    private String key;
    private String value;
    /**
     * -1 means the key was absent, and 0 means the object was empty. APlugin.getLicenseKey does
     * not consult this order.
     */
    private int sequence;

    public APluginProperty(JSONObject json) {
        super(json);
        if (!isEmpty) {
            key = AJSONObject.optString(json, "key", "");
            value = AJSONObject.optString(json, "value", "");
            sequence = AJSONObject.optInt(json, "sequence", -1);
        }
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getSequence() {
        return sequence;
    }
}
