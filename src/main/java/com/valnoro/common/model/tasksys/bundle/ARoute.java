/*
 * Holds one route leg read from JSON and turns its distance and duration into display strings from
 * string resources. The instance getters work out each string once and cache it. The static
 * formatters are shared with RouteMeta. Both static formatters get their Context from the
 * application-wide ApplicationContext instead of from a caller.
 */
package com.valnoro.common.model.tasksys.bundle;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ARoute extends JsonObj {
	public String fromPointId;
	public String toPointId;
	public String drivingTime;
	public String pathEncoded;
	public double drivingDistanceMeters;
	public int calculationSource;
	
	private String drivingDistanceStr;
	private String drivingDurationStr;
	
	public ARoute(JSONObject json) {
		super(json);
		
		// Fields are set only for non-empty JSON; defaultInitialization gives the string fields
		// empty values otherwise.
		if(isEmpty == false) {
			fromPointId = AJSONObject.optString(json, "fromPointId", "");
			toPointId = AJSONObject.optString(json, "toPointId", "");
			drivingTime = AJSONObject.optString(json, "drivingTime", "");
			pathEncoded = AJSONObject.optString(json, "pathEncoded", "");
			drivingDistanceMeters = AJSONObject.optDouble(json, "drivingDistanceMeters");
			calculationSource = AJSONObject.optInt(json, "calculationSource");
		}
	}
	
	@Override
	public void defaultInitialization() {
		super.defaultInitialization();
		fromPointId = "";
		toPointId = "";
		drivingTime = "";
		pathEncoded = "";
	}

	/**
	 * The result is cached on first call, so later changes to drivingDistanceMeters are not
	 * reflected; the context argument is not used.
	 */
	public String getFormattedDrivingDistance(Context context) {
		if(drivingDistanceStr == null) {
			drivingDistanceStr = ARoute.getFormattedDrivingDistance(drivingDistanceMeters);
		}

		return drivingDistanceStr ;
	}

	/**
	 * Cached on first call like the distance string; later changes to drivingTime are not shown.
	 */
	public String getFormattedDrivingDuration() {
		if(drivingDurationStr == null)
			drivingDurationStr = getFormattedDrivingDuration(drivingTime);

		return drivingDurationStr;
	}

  /**
   * Picks one of three formats: exactly 0 gives the not-applicable text, anything strictly between
   * -1000 and 1000 is passed as metres, and the rest is divided by 1000 for kilometres, so 2500
   * becomes 2.5 km and 999 stays 999 m.
   */
  public static String getFormattedDrivingDistance(Double drivingDistanceMeters) {

    Context context = ApplicationContext.createInstance(ApplicationManager.getInstacne()).getContext();

    String drivingDistanceStr = "";

    if (drivingDistanceMeters == 0) {
      drivingDistanceStr = context.getString(R.string.not_applicable);
    } else if (drivingDistanceMeters > -1000 && drivingDistanceMeters < 1000) {
      drivingDistanceStr = context.getString(R.string.distance_in_metres, drivingDistanceMeters);
    } else {
      DecimalFormat formatter = new DecimalFormat();
      Double displayDistance = drivingDistanceMeters / 1000;
      drivingDistanceStr = context.getString(R.string.distance_in_kilometres, displayDistance);
    }

    return drivingDistanceStr;
  }

  public static String getFormattedDrivingDuration(String drivingTime) {
    // Accepts an optional day count with a dot, then two-digit hours, optional minutes and
    // seconds, and an optional fraction that is ignored. "1.02:05:00" gives 1 day, 2 hours, 5
    // minutes. "01:30:00" gives 1 hour, 30 minutes, because the day group backtracks to empty when
    // it cannot be followed by two hour digits.
    Pattern pattern = Pattern.compile("^([0-9]{1,9})?\\.?([0-9]{2}):?([0-9]{2})?:?([0-9]{2})?\\.?[0-9]*$", Pattern.DOTALL);
    Matcher matcher = pattern.matcher(drivingTime);

    int days = 0, hours = 0, minutes = 0, seconds = 0;

    // Input that does not match leaves all parts at zero, which leads to the not-applicable text
    // below.
    if(matcher.matches()) {
      try {
        if(matcher.group(1) != null) days = Integer.valueOf(matcher.group(1));
        if(matcher.group(2) != null) hours = Integer.valueOf(matcher.group(2));
        if(matcher.group(3) != null) minutes = Integer.valueOf(matcher.group(3));
        if(matcher.group(4) != null) seconds = Integer.valueOf(matcher.group(4));

      } catch(Exception e) {
        e.printStackTrace();
        Log.d(e.getMessage() +" At getFormattedDrivingDuration(...) of ARoute");
      }
    }

    Context context = ApplicationContext.createInstance(ApplicationManager.getInstacne()).getContext();

    if(days == 0 && hours == 0 && minutes == 0 && seconds == 0) return context.getString(R.string.not_applicable);
    else {
      StringBuilder drivingTimeStrBuilder = new StringBuilder();
      // Each non-zero part is added with a leading space; substring(1) then removes the first one.
      // Seconds appear only when days, hours and minutes are all zero, so "00:00:45" shows only 45
      // seconds, while "00:01:45" shows just 1 minute.
      if(days != 0) drivingTimeStrBuilder.append(" " + days + context.getString(R.string.days_notation));
      if(hours != 0) drivingTimeStrBuilder.append(" " + hours + context.getString(R.string.hours_notation));
      if(minutes != 0) drivingTimeStrBuilder.append(" " + minutes + context.getString(R.string.minutes_notation));
      if(days == 0 && hours == 0 && minutes == 0) drivingTimeStrBuilder.append(" " + seconds + context.getString(R.string.seconds_notation));
      return drivingTimeStrBuilder.substring(1);
    }
  }
}
