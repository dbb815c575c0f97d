/*
 * Wraps a vehicle's id and plate number read from JSON, each with an empty-string fallback, only
 * when the parent reports the input non-empty; both fields are private and exposed only through
 * the two getters.
 */
package com.valnoro.common.model.user;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class AVehicle extends JsonObj {

    private String  id;
    private String  plateNumber;

    public AVehicle (JSONObject json) {
        super(json);
        if (!isEmpty) {
            this.id = AJSONObject.optString(json, "id", "");
            this.plateNumber = AJSONObject.optString(json, "plateNumber", "");
        }
    }

    public String getId() {
        return this.id;
    }
    public String getPlateNumber() {
        return this.plateNumber;
    }
}
