/*
 * Holds a real-time tracking directive read from JSON: whether to track, the sender's current
 * time, seconds until the next query, the reporting interval and the location cache size. toJson
 * writes these values back on top of the base class JSON. The millisecond getters convert the
 * second counts by multiplying by 1000 in int arithmetic.
 */
package com.valnoro.common.model.tasksys.realtime;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.ISO8601DateFormatter;
import com.valnoro.common.utility.Log;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RTLTrackStatus extends JsonObj {

    private boolean shouldTrack;
    private Date currentDateTime;
    private int nextQueryInSeconds;
    private int reportingIntervalInSeconds;
    private int locationCacheSize;

    public RTLTrackStatus(JSONObject json) {
        super(json);
        if(!isEmpty){
            // optBoolean returns false when the key is missing or not a boolean.
            shouldTrack = json.optBoolean("shouldTrack");
            currentDateTime = ISO8601DateFormatter.parseToDate(AJSONObject.optString(json, "currentDateTime"));
            nextQueryInSeconds = AJSONObject.optInt(json, "nextQueryInSeconds");
            reportingIntervalInSeconds = AJSONObject.optInt(json, "reportingIntervalInSeconds");
            locationCacheSize = AJSONObject.optInt(json, "locationCacheSize");
        }
    }

    @Override
    public JSONObject toJson() {
        // Starts from the base JSON, so these puts replace any same-named keys already present.
        JSONObject json = super.toJson();

        try {
            json.putOpt("shouldTrack", shouldTrack);
            // putOpt skips null values, so if fromDate yields null the "currentDateTime" key is
            // simply not written.
            json.putOpt("currentDateTime", ISO8601DateFormatter.fromDate(currentDateTime));
            json.putOpt("nextQueryInSeconds", nextQueryInSeconds);
            json.putOpt("reportingIntervalInSeconds", reportingIntervalInSeconds);
            json.putOpt("locationCacheSize", locationCacheSize);
        }catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At toJs...(...) of RTL...");
        }

        return json;
    }

    public boolean shouldTrack() {
        return shouldTrack;
    }

    public Date getCurrentTime() {
        return currentDateTime;
    }

    public int getReportingIntervalInSeconds() {
        return reportingIntervalInSeconds;
    }

    /**
     * int multiplication, so 30 seconds gives 30000, but values above 2,147,483 seconds overflow.
     */
    public int getNextQueryInMilliSeconds() {
        return nextQueryInSeconds * 1000;
    }

    /**
     * Same int conversion as above, for example 60 seconds gives 60000. Use
     * getReportingIntervalInSeconds for the unconverted value.
     */
    public int getReportingIntervalInMillis() {
        return reportingIntervalInSeconds * 1000;
    }

    public int getLocationCacheSize() {
        return locationCacheSize;
    }
}
