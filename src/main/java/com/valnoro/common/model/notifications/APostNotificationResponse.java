/*
 * Reads a notification post response from JSON: the user id, first and last name and self contact
 * id, skipped when JsonObj marks the input empty.
 */
package com.valnoro.common.model.notifications;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class APostNotificationResponse extends JsonObj {

    public String userId;
    public String firstName;
    public String lastName;
    public String selfContactId;

    public APostNotificationResponse(JSONObject jsonObject){
        super(jsonObject);
        if (!isEmpty){
            userId = AJSONObject.optString(jsonObject, "userId");
            firstName = AJSONObject.optString(jsonObject, "firstName");
            lastName = AJSONObject.optString(jsonObject, "lastName");
            selfContactId = AJSONObject.optString(jsonObject, "selfContactId");
        }

    }

    /**
     * Sets all four strings to empty, so they are non-null after this runs whatever the JSON held.
     */
    @Override
    public void defaultInitialization() {
        super.defaultInitialization();
        userId = new String();
        firstName = new String();
        lastName = new String();
        selfContactId = new String();
    }
}
