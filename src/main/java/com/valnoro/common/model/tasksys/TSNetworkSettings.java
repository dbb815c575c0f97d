/*
 * Reads a network's settings from JSON: its id and name, a bundling algorithm code, a UTC offset
 * and two display flags.
 */
package com.valnoro.common.model.tasksys;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class TSNetworkSettings extends JsonObj {

    public String id;
    public String name;
    public int bundlingAlgorithm;
    public int utcTimezoneOffset;
    public boolean enableSelectAllTasks;
    public boolean hidePointTimestamps;

    public TSNetworkSettings(JSONObject jsonObject){
        super(jsonObject);
        if (!isEmpty){
            id = AJSONObject.optString(jsonObject, "id");
            name = AJSONObject.optString(jsonObject, "name");
            bundlingAlgorithm = AJSONObject.optInt(jsonObject, "bundlingAlgorithm");
            // Not read from JSON: it is set to true for every non-empty input and stays false for
            // an empty one.
            enableSelectAllTasks = true;
            hidePointTimestamps = jsonObject.optBoolean("hidePointTimestamps");
            utcTimezoneOffset = AJSONObject.optInt(jsonObject, "utcTimezoneOffset");
        }
    }

}
