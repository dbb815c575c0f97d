package com.valnoro.common.model.user.info;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the user info models: AUserInfoBasic holds only the user's id, AUserInfoDetail adds the
 * names and the email.
 */
public abstract class AUserInfo extends JsonObj implements iUserInfoSharedResources {

    public String userId;

    public AUserInfo() {
        super();
    }

    public AUserInfo(JSONObject json) {
        super(json);
        if (!isEmpty) {
            userId = AJSONObject.optString(json, "userId", "");
        }
    }

    /**
     * Detailed info when the JSON carries a name, basic info otherwise.
     */
    public static AUserInfo createUserInfo(JSONObject json) {
        if (json != null && (json.has("firstName") || json.has("lastName"))) {
            return new AUserInfoDetail(json);
        }
        return new AUserInfoBasic(json);
    }

    public abstract void iUserInfoVisit(iUserInfoVisitor visitor);

    /**
     * Without names, the id stands for the user.
     */
    @Override
    public String getCompleteName() {
        return userId;
    }

    @Override
    public void defaultInitialization() {
        super.defaultInitialization();
        userId = "";
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("userId", userId);
        } catch (JSONException e) {
            Log.d("ash_json", e.getMessage() + " at AUserInfo toJson Module!!");
            e.printStackTrace();
        }
        return json;
    }
}
