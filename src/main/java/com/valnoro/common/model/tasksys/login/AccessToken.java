/*
 * Wraps a login token parsed from JSON and keeps the full source JSON as a string until
 * clearModelData drops it. After that, haveModelData returns false and getModelData returns null.
 */
package com.valnoro.common.model.tasksys.login;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class AccessToken extends JsonObj {
    public String id;
    public String type;
    public int expiresIn;
    public String enterpriseUniqueName;

    private String modelData;

    public AccessToken(JSONObject json) {
        super(json);

        if (!isEmpty) {
            // The raw JSON is captured before the fields are parsed. An empty token never gets
            // model data, so haveModelData returns false for it.
            this.modelData = json.toString();

            this.id = AJSONObject.optString(json, "id", "");
            this.type = AJSONObject.optString(json, "type", "");
            this.expiresIn = AJSONObject.optInt(json, "expiresIn");
            this.enterpriseUniqueName = AJSONObject.optString(json, "enterpriseUniqueName", "");
        }
    }

    public void clearModelData() {
        this.modelData = null;
    }

    public boolean haveModelData() {
        return (this.modelData != null);
    }

    public String getModelData() {
        return modelData;
    }
}
