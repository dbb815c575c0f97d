/*
 * Builds and serializes the common part of a task action request: the action id and type, a geo
 * coordinate, an ISO 8601 execution time and the last attempt issue text. A request is either made
 * from an ATaskAction, which snapshots the current location and clock at construction, or rebuilt
 * from JSON. toJson adds these fields to the base class JSON. The other writers copy into a JSON
 * object owned by the caller: either all of the fields, or only the coordinate, or only the issue
 * text.
 */
package com.valnoro.common.model.tasksys.actions;

import android.location.Location;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.AGeoCoordinate;
import com.valnoro.common.model.user.AGeoAccuracy;
import com.valnoro.common.utility.CurrentLocation;
import com.valnoro.common.utility.ISO8601DateFormatter;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.RUServiceBase;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionCommonRequest extends JsonObj {
    private String actionId;
    private int actionType;
    public AGeoCoordinate geoCoordinate;
    public String executionDateTime;
    public String lastAttemptIssue;

    public static final String ACTION_ID = "actionId";
    public static final String ACTION_TYPE = "actionType";
    public static final String LAST_ATTEMPT_ISSUE = "lastAttemptIssue";

    /**
     * Location and time are captured when the object is built, so a request made before the action
     * is carried out keeps that earlier time and place; the issue text starts empty.
     */
    @SuppressWarnings("UnusedDeclaration")
    ActionCommonRequest(ATaskAction parent){
        this.actionId = parent.id;
        this.actionType = parent.type;
        this.geoCoordinate = getGeoCoordinate();
        this.executionDateTime = getCurrentTime();
        this.lastAttemptIssue = "";
    }

    public ActionCommonRequest(JSONObject json) {
        super(json);
        // When the base class flags the JSON as empty, no field is read, so the strings and
        // geoCoordinate stay null and actionType stays 0.
        if (!isEmpty){
            this.actionId = AJSONObject.optString(json, ACTION_ID);
            this.actionType = AJSONObject.optInt(json, ACTION_TYPE);
            this.geoCoordinate = new AGeoCoordinate(AJSONObject.optJSONObject(json, "geoCoordinate"));
            this.executionDateTime = AJSONObject.optString(json, "executionDateTime");
            this.lastAttemptIssue = AJSONObject.optString(json, LAST_ATTEMPT_ISSUE);
        }
    }


    /**
     * Calendar.getInstance uses the device's default time zone, so the string carries local time.
     */
    public static String getCurrentTime(){
        Calendar calendar = Calendar.getInstance();
        return ISO8601DateFormatter.fromCalendar(calendar);
    }

    /**
     * Falls back to coordinate 0.0, 0.0 with accuracy NotCaptured and status InvalidLocationError
     * whenever the last location is missing or fails RUServiceBase.isValidLocation. When a
     * location existed, the error text also gives its capture time and the current time, so a
     * stale fix can be told apart from no fix at all.
     */
    public static AGeoCoordinate getGeoCoordinate(){
        Location loc = CurrentLocation.getLocation();
        AGeoCoordinate geoCoordinate;
        if(loc!=null && RUServiceBase.isValidLocation(loc)){
            AGeoAccuracy geoAccuracy = new AGeoAccuracy(AGeoAccuracy.AGeoAccuracyLevel.getAccuracy(loc.getAccuracy()), AGeoAccuracy.AGeoAccuracyStatus.Valid);
            // AGeoCoordinate takes longitude before latitude.
            geoCoordinate =  new AGeoCoordinate(loc.getLongitude(),loc.getLatitude(), geoAccuracy);
        }else{
            String ERROR_LAST_LOCATION_INVALID = "Last known location is invalid.";
            String erroMsg = "";
            if(loc!=null){
                erroMsg+= ERROR_LAST_LOCATION_INVALID  + " Location Capture Time: "+ISO8601DateFormatter.fromDate(new Date(loc.getTime()))+" Actual Time: "+ActionCommonRequest.getCurrentTime();
            }
            else
                erroMsg+=ERROR_LAST_LOCATION_INVALID;
            AGeoAccuracy geoAccuracy = new AGeoAccuracy(AGeoAccuracy.AGeoAccuracyLevel.NotCaptured, AGeoAccuracy.AGeoAccuracyStatus.InvalidLocationError, erroMsg);
            geoCoordinate =  new AGeoCoordinate(0.0D,0.0D,  geoAccuracy);
        }
        return geoCoordinate;
    }

    @Override
    public JSONObject toJson() {
        // putOpt skips null values, so a null coordinate, time or issue text leaves its key out.
        // If a put throws, the error is logged and the partly filled object is still returned.
        JSONObject json = super.toJson();
        try {
            json.putOpt(ACTION_ID, actionId);
            json.putOpt(ACTION_TYPE, actionType);
            json.putOpt("geoCoordinate", this.geoCoordinate == null ? null : this.geoCoordinate.toJson());
            json.putOpt("executionDateTime", this.executionDateTime);
            json.putOpt(LAST_ATTEMPT_ISSUE, this.lastAttemptIssue);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_api", e.getMessage()+" toJson() of ActionCommonRequest");
        }
        return json;
    }

    /**
     * Copies every key produced by toJson into the caller's object, replacing values already
     * stored under the same names, and returns that same object; a key that fails is logged and
     * skipped.
     */
    public JSONObject toJson(JSONObject jsonObject) {
        JSONObject json = toJson();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()){
            String key = keys.next();
            try {
                jsonObject.putOpt(key, json.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("ash_api", e.getMessage()+" toJson(...) of ActionCommonRequest");
            }
        }
        return jsonObject;
    }
    /**
     * Writes only the coordinate; a null coordinate leaves json unchanged.
     */
    public void injectGeoCoordinate(JSONObject json) {
        try {
            json.putOpt("geoCoordinate", this.geoCoordinate == null ? null : this.geoCoordinate.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_api", e.getMessage()+" injectGeoCoordinate(...) of ActionCommonRequest");
        }
    }

    /**
     * Writes only the issue text; a null text leaves json unchanged.
     */
    public void injectLastAttemptIssue(JSONObject json) {
        try {
            json.putOpt(LAST_ATTEMPT_ISSUE, this.lastAttemptIssue);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_api", e.getMessage()+" injectLastAttemptIssue(...) of ActionCommonRequest");
        }
    }

}
