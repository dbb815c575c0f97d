/*
 * Parses a user profile from JSON into four string lists (warnings, vehicles, shifts, areas), two
 * image URL strings, a warning flag and a verified flag, and writes the lists and URLs back out in
 * toJson. Verification is computed at parse time by checking that every type in the
 * required-property list appears among the propertyType values of the properties array.
 * defaultInitialization gives the same fields empty values instead of nulls. The Bitmap fields are
 * not set by any code in this class.
 */
package com.valnoro.common.model.user;

import android.content.Context;
import android.graphics.Bitmap;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AUserProfile extends JsonObj {

    /**
     * Computed once in the constructor and not written by toJson.
     */
    public boolean                          verified;
    public ArrayList<String>                warningMessages;
    public ArrayList<String>                vehicles;

    public ArrayList<String>                availableShifts;
    public ArrayList<String>                preferredAreas;

    public Bitmap                           icImage;
    public Bitmap                           profileImage;
    public String                           icImageURLString;
    public String                           profileImageURLString;

    /**
     * True when at least one warning message was parsed; set only in the constructor and not
     * written by toJson.
     */
    public boolean                          hasWarnings;

    public AUserProfile (Context context, JSONObject json) {
        super(json);

        if (!isEmpty) {

            // Each list is created even when its key is missing, so after parsing non-empty input
            // the lists are empty rather than null.
            this.warningMessages = new ArrayList<>();
            JSONArray warningMessagesJSON = AJSONObject.optJSONArray(json, "warningMessages");
            if (warningMessagesJSON != null) {
                for (int i = 0; i < warningMessagesJSON.length(); i++) {
                    // optString stores non-string entries as their string form.
                    this.warningMessages.add(warningMessagesJSON.optString(i));
                }
            }

            this.vehicles = new ArrayList<>();
            JSONArray vehiclesJSON = AJSONObject.optJSONArray(json, "vehicles");
            if (vehiclesJSON != null) {
                for (int i = 0; i < vehiclesJSON.length(); i++) {
                    this.vehicles.add(vehiclesJSON.optString(i));
                }
            }

            this.availableShifts = new ArrayList<>();
            JSONArray availableShiftsJSON = AJSONObject.optJSONArray(json, "availableShifts");
            if (availableShiftsJSON != null) {
                for (int i = 0; i < availableShiftsJSON.length(); i++) {
                    this.availableShifts.add(availableShiftsJSON.optString(i));
                }
            }

            this.preferredAreas = new ArrayList<>();
            JSONArray preferredAreasJSON = AJSONObject.optJSONArray(json, "preferredAreas");
            if (preferredAreasJSON != null) {
                for (int i = 0; i < preferredAreasJSON.length(); i++) {
                    this.preferredAreas.add(preferredAreasJSON.optString(i));
                }
            }

            // The profile URL is read from key "profileImage" while the IC URL uses
            // "icImageURLString"; toJson writes both back under those same keys.
            this.profileImageURLString = AJSONObject.optString(json, "profileImage");
            this.icImageURLString = AJSONObject.optString(json, "icImageURLString");
            this.hasWarnings = (this.warningMessages.size() > 0);

            this.verified = isProfileVerified(json);
        }
    }

    @Override
    public void defaultInitialization() {
        // The parent step runs first, then every field this class owns is reset except
        // hasWarnings, which is not touched here.
        super.defaultInitialization();

        this.verified = false;
        // new String() gives empty, non-null URLs so code reading a default-initialized profile
        // does not meet null.
        this.icImageURLString = new String();
        this.profileImageURLString = new String();
        this.warningMessages = new ArrayList<>();

        this.vehicles = new ArrayList<>();

        this.availableShifts = new ArrayList<>();
        this.preferredAreas = new ArrayList<>();

    }

    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // Each list is written as its JSON text indented by three spaces, so the value under
            // the key is a string, not a nested array; toString(3) is what can throw the
            // JSONException caught below.
            json.putOpt("warningMessages", new JSONArray(warningMessages).toString(3));

            json.putOpt("vehicles", new JSONArray(vehicles).toString(3));

            json.putOpt("availableShifts", new JSONArray(availableShifts).toString(3));
            json.putOpt("preferredAreas", new JSONArray(preferredAreas).toString(3));

            json.putOpt("icImageURLString", icImageURLString);
            // The URL string is written under "profileImage", the key the constructor reads it
            // from. A null URL string leaves the key out.
            json.putOpt("profileImage", profileImageURLString);
        } catch (JSONException e) {
            // On failure the error is logged and the object built so far is returned, so keys
            // after the failing one are absent.
            Log.d("ash_json", e.getMessage() + " at AUserProfile toJson Module!!");
            e.printStackTrace();
        }
        return json;
    }

    // Verified when every required property type is present among the profile's properties
    private boolean isProfileVerified(JSONObject json) {

        // Starts true so an empty required list yields verified; the first required type not found
        // flips it and stops the loop. Example: required ["A","B"] with property types ["A","C"]
        // fails on "B" and gives false, while types ["B","A","A"] give true since duplicates and
        // order do not matter.
        boolean isVerified = true;

        ArrayList<String> requiredProperties = Utils.convertJSONToList(AJSONObject.optJSONArray(json, "requiredProperties"));
        ArrayList<String> userProperties = new ArrayList<>();

        JSONArray propertyList = AJSONObject.optJSONArray(json, "properties");

        if (propertyList != null) {
            for (int i = 0; i < propertyList.length(); i++) {
                JSONObject property = propertyList.optJSONObject(i);
                // A property without propertyType contributes the empty-string fallback, which
                // only matches a required entry that is itself empty.
                String propertyType = AJSONObject.optString(property, "propertyType", "");
                userProperties.add(propertyType);
            }
        }

        for (String req : requiredProperties) {
            if (!userProperties.contains(req)) {
                isVerified = false;
                break;
            }
        }

        return isVerified;

    }


}
