/*
 * Holds a latitude/longitude pair read from JSON, with optional street-view camera settings, and
 * turns it into an Android Location, a Maps LatLng, a JSON object or a Street View image URL.
 */
package com.valnoro.common.model;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AGeoPosition extends JsonObj {
    public double latitude;
    public double longitude;
    public String streetViewImageUrl;
    public AStreetView streetView;

    public AGeoPosition() {
        super();
    }

    public AGeoPosition(JSONObject jsonObj) {
        super(jsonObj);
        // For empty JSON the fields keep Java defaults: 0.0 coordinates and a null streetView.
        if (!isEmpty) {
            latitude = AJSONObject.optDouble(jsonObj, "latitude", 0.0);
            longitude = AJSONObject.optDouble(jsonObj, "longitude", 0.0);
            streetViewImageUrl = AJSONObject.optString(jsonObj, "streetViewImageUrl", "");
            streetView = new AStreetView(AJSONObject.optJSONObject(jsonObj, "streetView"));
        }
    }

    public Location coordinates() {
        final Location geo = new Location("None");
        geo.setLatitude(latitude);
        geo.setLongitude(longitude);
        return geo;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public boolean isValid() {
        // A point on the equator or prime meridian counts as invalid, e.g. latitude 0.0 with
        // longitude 10.0 returns false.
        return latitude != 0.0 && longitude != 0.0;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObj = super.toJson();
        try {
            // Coordinates go out as strings, e.g. "12.5"; streetViewImageUrl and streetView are
            // not written.
            jsonObj.putOpt("latitude", String.valueOf(latitude));
            jsonObj.putOpt("longitude", String.valueOf(longitude));
        } catch (JSONException e) {
            Log.d("ash_json", e.getMessage() + " at toJson() of AGeoPosition");
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Needs a non-null streetView, which only the JSON constructor with non-empty input creates; a
     * null heading or pitch prints as "null", and width 600, height 400 give size=600x400.
     */
    public String buildStreetViewImageUrl(int width, int height, String key) {
        String sb = "https://maps.googleapis.com/maps/api/streetview?size=" +
                width +
                "x" +
                height +
                "&location=" +
                latitude +
                "," +
                longitude +
                "&fov=" +
                streetView.fov +
                "&heading=" +
                streetView.heading +
                "&pitch=" +
                streetView.pitch +
                "&key=" +
                key;
        return sb;
    }
}
