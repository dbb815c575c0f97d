/*
 * Pair of from/to dates read from and written to ISO 8601 strings under the keys from and to. Its
 * static helpers compare dates by calendar day only, and the group comparators use them to order
 * groups. It also formats the range for display as times or as a locale description.
 */
package com.valnoro.common.model.job;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.ISO8601DateFormatter;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ADateTimeRange extends JsonObj {
	public Date from, to;

	public Number monthNumber;
	
	public ADateTimeRange (Date from, Date to) {
		super(new JSONObject());
		this.from = from;
		this.to = to;
	}
	
	public ADateTimeRange(JSONObject model) {
		super(model);
		if (isEmpty) {
		} else {
			// Both bounds go through the ISO 8601 parser from string values, so the JSON carries
			// text, not epoch numbers.
			from = ISO8601DateFormatter.parseToDate(AJSONObject.optString(model, "from"));
			to = ISO8601DateFormatter.parseToDate(AJSONObject.optString(model, "to"));
		}
	}
	
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			json.putOpt("from", ISO8601DateFormatter.fromDate(from));
			json.putOpt("to", ISO8601DateFormatter.fromDate(to));
		} catch (JSONException e) {
			Log.d("ash_json", e.getMessage() + " at ADateTimeRange toJson Module!!");
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * True when both from dates fall on the same calendar day, whatever the time.
	 */
	public boolean compareFromDate(ADateTimeRange c) {
		return compareDate(this.from, c.from) == 0;
	}
	
	public boolean compareToDate(ADateTimeRange c) {
		return compareDate(this.to, c.to) == 0;
	}
	
	public static boolean compareDateIfEqual(Date d1, Date d2) {
		return (compareDate(d1, d2) == 0);
	}
	
	/**
	 * Compares year, then month, then day of month with the deprecated Date getters in the default
	 * time zone, ignoring time of day. The result is a difference, not just a sign: months 3 and 1
	 * of the same year give 2, and the same day gives 0. Null arguments throw
	 * NullPointerException.
	 */
	public static int compareDate(Date d1, Date d2) {
		int diff = 0;
		if (d1.getYear() != d2.getYear()) {
			diff = d1.getYear() - d2.getYear();
		} else if (d1.getMonth() != d2.getMonth()) {
			diff = d1.getMonth() - d2.getMonth();
		} else {
			diff = d1.getDate() - d2.getDate();
		}
		
		return diff;
	}
	
	public String getFormattedTime() {
		StringBuilder timeRange = new StringBuilder();
		// Either bound may be null. The " - " separator is always appended, so both null yields "
		// - ".
		if (from != null) timeRange.append(Utils.dateToString(ApplicationManager.getTimeFormat(), from));
		timeRange.append(" - ");
		if (to != null) timeRange.append(Utils.dateToString(ApplicationManager.getTimeFormat(), to));
		
		return timeRange.toString();
	}
	
	public String Description() {
		// Unlike getFormattedTime, this needs both bounds to be non-null.
		return "From: " + from.toLocaleString() + " To: " + to.toLocaleString(); 
	}
	
	

}
