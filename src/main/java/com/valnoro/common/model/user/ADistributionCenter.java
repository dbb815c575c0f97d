/*
 * Reads a distribution center's id, name, address, network id and network name from JSON, each
 * defaulting to an empty string when absent. It writes them back under the same keys on top of the
 * base class JSON. The fields are filled only when the base class reports non-empty input.
 */
package com.valnoro.common.model.user;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ADistributionCenter extends JsonObj {

    public String dcId;
    public String name;
    public String address;
    public String networkId;
    public String networkName;

    public ADistributionCenter(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty) {
            dcId = AJSONObject.optString(jsonObject, "id", "");
            name = AJSONObject.optString(jsonObject, "name", "");
            address = AJSONObject.optString(jsonObject, "address", "");
            networkId = AJSONObject.optString(jsonObject, "networkId", "");
            networkName = AJSONObject.optString(jsonObject, "networkName", "");
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject objJson = super.toJson();

        try {
            objJson.putOpt("id", dcId);
            objJson.putOpt("name", name);
            objJson.putOpt("address", address);
            objJson.putOpt("networkId", networkId);
            objJson.putOpt("networkName", networkName);
        } catch (JSONException e) {
            Log.d("ash_json", e.getMessage() + " at ADistributionCenter toJson Module!!");
            e.printStackTrace();
        }

        return objJson;
    }
}
