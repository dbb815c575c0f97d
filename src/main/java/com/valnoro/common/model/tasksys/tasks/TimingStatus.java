/*
 * Reads a lateness text and a status code from JSON; the code is meant to be one of the UNDEFINED,
 * ON_TIME or OUTSIDE_TIME_WINDOW constants.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class TimingStatus extends JsonObj {
    public static final int UNDEFINED = 0;
    public static final int ON_TIME = 10;
    public static final int OUTSIDE_TIME_WINDOW = 20;

    public String timeLate;
    /**
     * Stays UNDEFINED when the source object is empty.
     */
    public int timingStatus = UNDEFINED;

    public TimingStatus(JSONObject jTimingStatus) {
        super(jTimingStatus);
        if(!isEmpty){
            timeLate = AJSONObject.optString(jTimingStatus, "timeLate");
            timingStatus = AJSONObject.optInt(jTimingStatus, "timingStatus");
        }
    }
}
