/*
 * Summarizes a route's driving and total durations and distances, both overall and remaining, and
 * formats them for display. Formatting goes through ARoute's static formatters. Each getter caches
 * its string on first call, so changing a public field afterwards does not change what that getter
 * returns.
 */
package com.valnoro.common.model.tasksys.bundle;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.tasks.TimingStatus;

import org.json.JSONObject;

public class RouteMeta extends JsonObj {
	public String drivingDuration;
	public String drivingDurationLeft;
	public String totalDuration;
	public String totalDurationLeft;
	public double drivingDistanceMeters;
	public double drivingDistanceLeftMeters;
	public TimingStatus timingStatus;
	
	private String drivingDistanceStr;
	private String drivingDistanceLeftStr;
	private String drivingDurationStr;
	private String drivingDurationLeftStr;
	private String totalDurationStr;
	private String totalDurationLeftStr;
	
	public RouteMeta(JSONObject json) {
		super(json);
		
		if(isEmpty == false) {
			// TimingStatus is built from this same JSON object, not from a nested key, so timing
			// fields sit beside the duration fields.
			this.timingStatus = new TimingStatus(json);
			
			this.drivingDuration = AJSONObject.optString(json, "drivingDuration", "");
			this.drivingDurationLeft = AJSONObject.optString(json, "drivingDurationLeft", "");
			this.totalDuration = AJSONObject.optString(json, "totalDuration", "");
			this.totalDurationLeft = AJSONObject.optString(json, "totalDurationLeft", "");
			// The remaining-distance and remaining-duration values are read as separate keys, not
			// worked out from the totals.
			this.drivingDistanceMeters = AJSONObject.optDouble(json, "drivingDistanceMeters");
			this.drivingDistanceLeftMeters = AJSONObject.optDouble(json, "drivingDistanceLeftMeters");
		}
	}
	
	@Override
	public void defaultInitialization() {
		super.defaultInitialization();
		this.drivingDuration = "";
		this.drivingDurationLeft = "";
		this.totalDuration = "";
		this.totalDurationLeft = "";
	}

	/**
	 * Formatted with ARoute's distance rules: 0 gives not-applicable, values between -1000 and
	 * 1000 show metres, and others show kilometres.
	 */
	public String getFormattedDrivingDistance() {
		if(drivingDistanceStr == null)
			drivingDistanceStr = ARoute.getFormattedDrivingDistance(drivingDistanceMeters);

		return drivingDistanceStr ;
	}
	
	public String getFormattedDrivingDistanceLeft() {
		if(drivingDistanceLeftStr == null)
			drivingDistanceLeftStr = ARoute.getFormattedDrivingDistance(drivingDistanceLeftMeters);

		return drivingDistanceLeftStr ;
	}
	
	/**
	 * Uses ARoute's duration parser; a value such as "02:15:00" becomes 2 hours 15 minutes, and an
	 * empty or unmatched string gives not-applicable.
	 */
	public String getFormattedDrivingDuration() {
    if(drivingDurationStr == null)
			drivingDurationStr = ARoute.getFormattedDrivingDuration(drivingDuration);

		return drivingDurationStr ;
	}
	
	public String getFormattedDrivingDurationLeft() {
		if(drivingDurationLeftStr == null)
			drivingDurationLeftStr = ARoute.getFormattedDrivingDuration(drivingDurationLeft);

		return drivingDurationLeftStr ;
	}
	
	public String getFormattedTotalDuration() {
		if(totalDurationStr == null)
			totalDurationStr = ARoute.getFormattedDrivingDuration(totalDuration);

		return totalDurationStr ;
	}
	
	/**
	 * Same parsing and caching as the other duration getters, applied to the remaining total
	 * duration.
	 */
	public String getFormattedTotalDurationLeft() {
		if(totalDurationLeftStr == null)
			totalDurationLeftStr = ARoute.getFormattedDrivingDuration(totalDurationLeft);

		return totalDurationLeftStr ;
	}


}
