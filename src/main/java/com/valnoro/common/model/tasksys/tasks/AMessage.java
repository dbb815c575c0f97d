/*
 * Holds a message's id, its text, its creation time parsed from an ISO 8601 string, and the
 * profile of the user who sent it; id and text use empty strings as their fallback values.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.profile.AByUserProfile;
import com.valnoro.common.utility.ISO8601DateFormatter;

import java.util.Date;

import org.json.JSONObject;

public class AMessage extends JsonObj {
    public String id;
    public Date createdAt;
    public String text;
    public AByUserProfile byUser;

    public AMessage(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty){
            this.id = AJSONObject.optString(jsonObject, "id", "");
            this.createdAt = ISO8601DateFormatter.parseToDate(AJSONObject.optString(jsonObject, "createdAt"));
            this.text = AJSONObject.optString(jsonObject, "text", "");
            this.byUser = new AByUserProfile(AJSONObject.optJSONObject(jsonObject, "byUser"));
        }
    }
}
