/*
 * Builds a user's detail record from a server JSON object: queue, location, checkout and push
 * flags, contact and timestamp fields, plus nested actions, profile, home network and locale
 * objects, each built by its own class from the matching sub-object. The raw JSON text is kept so
 * callers can read it back or drop it with clearModelData. toJson goes the other way but writes
 * only a subset of the parsed fields on top of what the parent class writes.
 */
package com.valnoro.common.model.user;

import android.content.Context;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.network.ANetwork;
import com.valnoro.common.model.user.info.AUserInfoDetail;
import com.valnoro.common.utility.ISO8601DateFormatter;
import com.valnoro.common.utility.Log;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AUserDetail extends AUserInfoDetail
{
    /**
     * Raw text of the JSON this object was parsed from; null when the parent found the input
     * empty, or after clearModelData.
     */
    private String modelData;

    public boolean isSingleCourier;
    public boolean showPublicQueue;
    public boolean showPrivateQueue;
    public boolean requiredLocation;
    public boolean checkedOut;
    public boolean pushRegistered;
    public String selfContactId;
    public String tutorialVideoUrl;
    public Date updatedAt;
    public ANetwork homeNetwork;
    public AUserActions userActions;

    public AUserProfile userProfile;
    public AUserLocale locale;

    /**
     * Fields are filled only when the parent reports the input non-empty; otherwise they keep Java
     * defaults (false and null).
     */
    public AUserDetail(Context context, JSONObject json) {
        super(json);
        if (!isEmpty) {
            this.modelData = json.toString();

            this.isSingleCourier = json.optBoolean("singleCourierDriver", false);
            this.showPublicQueue = json.optBoolean("showPublicQueue", false);
            // Unlike the other flags, a missing key here means the private queue is shown, so
            // empty input (false) and input lacking the key (true) differ.
            this.showPrivateQueue = json.optBoolean("showPrivateQueue", true);
            this.requiredLocation = json.optBoolean("requiredLocation", false);
            this.checkedOut = json.optBoolean("checkedOut", false);
            this.selfContactId = AJSONObject.optString(json, "selfContactId");
            this.tutorialVideoUrl = AJSONObject.optString(json, "tutorialVideoUrl");
            this.updatedAt = ISO8601DateFormatter.parseToDate(AJSONObject.optString(json, "updatedAt"));
            this.userActions = new AUserActions(AJSONObject.optJSONObject(json, "userActions"));

            // The Context is used only by the profile; no other nested object receives it.
            this.userProfile = new AUserProfile(context, AJSONObject.optJSONObject(json, "profile"));

            this.pushRegistered = json.optBoolean("pushRegistered", false);

            this.homeNetwork = new ANetwork(AJSONObject.optJSONObject(json, "homeNetwork"));
            this.locale = new AUserLocale(AJSONObject.optJSONObject(json, "locale"));
        }
    }

    public void clearModelData() {
        this.modelData = null;
    }

    /**
     * Becomes false once clearModelData runs, so callers should check this before relying on
     * getModelData.
     */
    public boolean haveModelData() {
        return this.modelData != null;
    }

    public String getModelData() {
        return this.modelData;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        // A JSONException from any putOpt is logged below and the partly filled object is still
        // returned, so keys after the failing one are missing.
        try {
            json.putOpt("singleCourierDriver", isSingleCourier);
            json.putOpt("selfContactId", selfContactId);
            json.putOpt("updatedAt", ISO8601DateFormatter.fromDate(updatedAt));
            json.putOpt("userActions", userActions != null ? userActions.toJson() : null);
            json.putOpt("courierProfile", userProfile != null ? userProfile.toJson() : null);
        } catch (JSONException e) {
            Log.d("ash_json", e.getMessage() + " at AUserDetail toJson Module!!");
            e.printStackTrace();
        }
        return json;
    }


}
