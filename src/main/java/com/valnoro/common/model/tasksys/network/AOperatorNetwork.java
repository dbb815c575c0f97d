/*
 * Holds an operator network's id, name and time-zone offset read from JSON; unlike name, id is
 * read without an explicit empty-string default.
 */
package com.valnoro.common.model.tasksys.network;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class AOperatorNetwork extends JsonObj {
    public String id;
    public String name;
    public int timeZoneOffset;

    public AOperatorNetwork(JSONObject json) {
        super(json);

        if (!this.isEmpty) {
            this.id = AJSONObject.optString(json, "id");
            this.name = AJSONObject.optString(json, "name", "");
            this.timeZoneOffset = AJSONObject.optInt(json, "timeZoneOffset");
        }
    }
}
