/*
 * Parses a bridge record from JSON, with id, name, method and a nested inbound record, and writes
 * the same keys back out. The method string is also mapped to a private enum, which falls back to
 * NONE for unknown text, and getDefaultImage turns that enum into a drawable. Fields are read only
 * when the base class reports non-empty input; defaultInitialization sets the three strings to
 * empty.
 */
package com.valnoro.common.model.user;

import com.valnoro.common.R;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ABridgeInfo extends JsonObj {

    public String bridgeId;
    public String bridgeName;
    public String method;
    public AInBound inBound;
    /**
     * Parsed form of method; it is left unset when the input JSON is empty.
     */
    private BridgeMehtod methodEnum;

    public ABridgeInfo(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty) {
            bridgeId = AJSONObject.optString(jsonObject, "id", "");
            bridgeName = AJSONObject.optString(jsonObject, "name", "");
            method = AJSONObject.optString(jsonObject, "method", "");
            // The match is exact and case-sensitive, so "AIR" maps to AIR while "air" falls back
            // to NONE.
            methodEnum = getMethodEnum(method);
            // Always constructed for non-empty input, whatever optJSONObject returns, so inBound
            // is non-null after parsing.
            inBound = new AInBound(AJSONObject.optJSONObject(jsonObject, "inbound"));
        }
    }

    @Override
    public void defaultInitialization() {
        super.defaultInitialization();
        bridgeId = "";
        bridgeName = "";
        method = "";
    }

    @Override
    public JSONObject toJson() {
        JSONObject objJson = super.toJson();

        try {
            objJson.putOpt("id", bridgeId);
            objJson.putOpt("name", bridgeName);
            objJson.putOpt("method", method);
            // putOpt skips null values, so the "inbound" key is left out when inBound was never
            // built.
            objJson.putOpt("inbound", inBound == null ? null : inBound.toJson());
        } catch (JSONException e) {
            Log.d("ash_json", e.getMessage() + " at ABridgeInfo toJson Module!!");
            e.printStackTrace();
        }
        return objJson;
    }

    /**
     * valueOf throws IllegalArgumentException for text that names no constant; the stack trace is
     * printed and NONE is returned.
     */
    private BridgeMehtod getMethodEnum(String methodName) {
        BridgeMehtod id = BridgeMehtod.NONE;
        try {
            id = BridgeMehtod.valueOf(methodName);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return id;
    }


    /**
     * NONE, and any constant without a case, keep the network_icn fallback.
     */
    private int getDefaultImage(BridgeMehtod methodEnum) {
        int resId = R.drawable.network_icn;
        switch (methodEnum) {
            case FIRST_MILE:
                resId = R.drawable.play;
                break;
            case LAST_MILE:
                resId = R.drawable.stop;
                break;
            case ROAD:
                resId = R.drawable.truck;
                break;
            case SEA:
                resId = R.drawable.sailboat;
                break;
            case AIR:
                resId = R.drawable.helicopter;
                break;
            case TRAIN:
                resId = R.drawable.train;
                break;
            case DIRECT:
                resId = R.drawable.waypoint;
                break;
        }
        return resId;
    }

    private enum BridgeMehtod {
        NONE,
        AIR,
        SEA,
        TRAIN,
        ROAD,
        FIRST_MILE,
        LAST_MILE,
        DIRECT
    }
}
