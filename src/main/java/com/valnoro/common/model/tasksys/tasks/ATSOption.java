/*
 * A key/value option with a sequence number, built either directly or from JSON, where a missing
 * key or value falls back to an empty string.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class ATSOption extends JsonObj {
    public String key;
    public String value;
    public int sequence;

    public ATSOption(String key, String value, int sequence) {
        this.key = key;
        this.value = value;
        this.sequence = sequence;
        // Without this, a hand-built option would keep whatever emptiness state the no-argument
        // base constructor sets.
        this.isEmpty = false;
    }

    public ATSOption(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty){
            this.key = AJSONObject.optString(jsonObject, "key", "");
            this.value = AJSONObject.optString(jsonObject, "value", "");
            this.sequence = AJSONObject.optInt(jsonObject, "sequence");
        }
    }

    /**
     * Equality is based on key and value
     */
    public boolean isEqualTo(ATSOption option) {
        // Sequence is ignored; a null key or value on this option makes it unequal to everything,
        // even to an identical option.
        return option != null && key != null && key.equals(option.key)
                && value != null && value.equals(option.value);
    }
}
