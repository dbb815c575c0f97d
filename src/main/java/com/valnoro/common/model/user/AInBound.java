/*
 * Parses an inbound record from JSON, with id, name, contact name and phone number each defaulting
 * to an empty string, plus a nested distribution center. It writes all of them back under the same
 * keys. Fields are filled only for non-empty input, and in that case the nested
 * ADistributionCenter is always constructed from whatever the "distributionCenter" lookup returns.
 */
package com.valnoro.common.model.user;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AInBound extends JsonObj {

    public String inboundId;
    public String name;
    public String contactName;
    public String phoneNumber;
    public ADistributionCenter distributionCenter;

    public AInBound(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty) {
            inboundId = AJSONObject.optString(jsonObject, "id", "");
            name = AJSONObject.optString(jsonObject, "name", "");
            contactName = AJSONObject.optString(jsonObject, "contactName", "");
            phoneNumber = AJSONObject.optString(jsonObject, "phoneNumber", "");
            distributionCenter = new ADistributionCenter(AJSONObject.optJSONObject(jsonObject, "distributionCenter"));
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject objJson = super.toJson();

        try {
            objJson.putOpt("id", inboundId);
            objJson.putOpt("name", name);
            objJson.putOpt("contactName", contactName);
            objJson.putOpt("phoneNumber", phoneNumber);
            // putOpt skips null values, so the key is left out when no distribution center was
            // parsed.
            objJson.putOpt("distributionCenter", distributionCenter != null ? distributionCenter.toJson() : null);
        } catch (JSONException e) {
            // A JSON error is logged and the partly filled object is still returned.
            Log.d("ash_json", e.getMessage() + " at AInBound toJson Module!!");
            e.printStackTrace();
        }

        return objJson;
    }
}
