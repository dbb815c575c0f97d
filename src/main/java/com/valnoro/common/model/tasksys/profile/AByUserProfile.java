/*
 * Holds the id, name, phone number and photo URI of a user read from JSON. Each one defaults to an
 * empty string when absent and stays null when the object is empty.
 */
package com.valnoro.common.model.tasksys.profile;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class AByUserProfile extends JsonObj {
    public String id;
    public String name;
    public String phoneNumber;
    public String photoUri;

    public AByUserProfile(JSONObject json) {
        super(json);

        if (!this.isEmpty) {
            this.id = AJSONObject.optString(json, "id", "");
            this.name = AJSONObject.optString(json, "name", "");
            this.phoneNumber = AJSONObject.optString(json, "phoneNumber", "");
            this.photoUri = AJSONObject.optString(json, "photoUri", "");
        }
    }
}
