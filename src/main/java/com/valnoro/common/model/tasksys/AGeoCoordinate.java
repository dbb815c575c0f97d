/*
 * Holds a longitude, a latitude and an accuracy. It is built either from values or from JSON, and
 * toJson writes it back to JSON.
 */
package com.valnoro.common.model.tasksys;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.user.AGeoAccuracy;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AGeoCoordinate extends JsonObj {

    public double longitude;
    public double latitude;
    public AGeoAccuracy geoAccuracy;

    /**
     * The Double arguments are unboxed into double fields, so passing null throws
     * NullPointerException.
     */
    public AGeoCoordinate(Double longitude, Double latitude, AGeoAccuracy geoAccuracy) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.geoAccuracy = geoAccuracy;
    }

    public AGeoCoordinate(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty) {
            // Missing coordinates default to 0, which isValid treats as invalid.
            latitude = AJSONObject.optDouble(jsonObject, "latitude", 0);
            longitude = AJSONObject.optDouble(jsonObject, "longitude", 0);
            geoAccuracy = new AGeoAccuracy(AJSONObject.optJSONObject(jsonObject, "accuracy"));
        }
    }

    @Override
    public void defaultInitialization() {
        super.defaultInitialization();
        geoAccuracy = new AGeoAccuracy(null);
    }

    /**
     * True only when both values are nonzero; latitude 0 with longitude 12.5 returns false.
     */
    public boolean isValid(){
        if(this.latitude!=0 && this.longitude!=0)
            return true;
        else
            return false;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // Coordinates are written as strings, so 12.5 becomes "12.5". The accuracy is nested
            // under "accuracy", the key the JSON constructor reads.
            json.putOpt("latitude", String.valueOf(latitude));
            json.putOpt("longitude", String.valueOf(longitude));
            json.putOpt("accuracy", geoAccuracy.toJson());

        } catch (JSONException e) {
            Log.d("ash_json", e.getMessage()+" at AGeoPosition toJson Module!!");
            e.printStackTrace();
        }

        return json;
    }
}
