/*
 * Reads street-view camera settings for AGeoPosition's image URL; heading and pitch are boxed
 * Doubles, so they can be null.
 */
package com.valnoro.common.model;

import com.valnoro.common.crypto.AJSONObject;

import org.json.JSONObject;

public class AStreetView extends JsonObj {
    public int fov;
    public Double heading, pitch;

    public AStreetView(JSONObject jsonObj) {
        super(jsonObj);
        if (!isEmpty) {
            fov = AJSONObject.optInt(jsonObj, "fov");
            heading = AJSONObject.optDouble(jsonObj, "heading");
            pitch = AJSONObject.optDouble(jsonObj, "pitch");
        }
    }
}
