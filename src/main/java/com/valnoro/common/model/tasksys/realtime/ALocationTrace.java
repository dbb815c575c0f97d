/*
 * Records one location sample for a user: longitude, latitude, accuracy level, status and an
 * ISO-8601 time string. It can be built from an Android Location or from raw values. The fields
 * are set once in the constructor and have no setters. getGeoCoordinate wraps the position and
 * accuracy into a new AGeoCoordinate.
 */
package com.valnoro.common.model.tasksys.realtime;

import android.location.Location;

import com.valnoro.common.model.tasksys.AGeoCoordinate;
import com.valnoro.common.model.user.AGeoAccuracy;
import com.valnoro.common.utility.ISO8601DateFormatter;

import java.util.Calendar;
import java.util.Date;

public class ALocationTrace {
    private long id;
    private String userId;
    private double longitude;
    private double latitude;
    private AGeoAccuracy.AGeoAccuracyLevel accuracy;
    private String time;
    private AGeoAccuracy.AGeoAccuracyStatus status;

    /**
     * A null location gives coordinates 0.0, 0.0 and uses the current time. Otherwise the fix time
     * from Location.getTime, in milliseconds since the epoch, is formatted. For example, 0 ms
     * formats the epoch instant.
     */
    public ALocationTrace(long id, String userId, Location location, AGeoAccuracy.AGeoAccuracyLevel accuracy, AGeoAccuracy.AGeoAccuracyStatus status) {
        this(id, userId,
                location==null?0.0: location.getLongitude(),
                location==null?0.0: location.getLatitude(),
                accuracy,
                status,
                ISO8601DateFormatter.fromDate(new Date(location==null? Calendar.getInstance().getTimeInMillis(): location.getTime()))
        );
    }

    /**
     * The argument order is longitude then latitude. Both are doubles, so swapping them compiles
     * and silently transposes the point.
     */
    public ALocationTrace(long id, String userId, double longitude, double latitude, AGeoAccuracy.AGeoAccuracyLevel accuracy, AGeoAccuracy.AGeoAccuracyStatus status, String time) {
        this.id = id;
        this.userId = userId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.status = status;
        this.time = time;

    }

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public AGeoAccuracy.AGeoAccuracyLevel getAccuracy() {
        return accuracy;
    }

    public String getTime() {
        return time;
    }

    public AGeoAccuracy.AGeoAccuracyStatus getStatus() {
        return status;
    }

    /**
     * Builds new AGeoAccuracy and AGeoCoordinate objects on each call, passing longitude first.
     */
    public AGeoCoordinate getGeoCoordinate(){
        return new AGeoCoordinate(longitude, latitude, new AGeoAccuracy(accuracy, status));
    }
}
