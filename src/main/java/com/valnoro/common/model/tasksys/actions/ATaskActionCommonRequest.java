/*
 * Holds the task ids and a location-level flag of an action request on top of ActionCommonRequest,
 * built either from code or from received JSON. toJson adds "ids" and "locationLevelAction" to the
 * parent's output, and the static updateTaskIds swaps the ids inside a JSON object that was
 * already built.
 */
package com.valnoro.common.model.tasksys.actions;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.utility.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATaskActionCommonRequest extends ActionCommonRequest {
    private final String LOC_LEVEL_ACTION = "locationLevelAction";

    private final static String IDS = "ids";
    private boolean locationLevelAction;
    private JSONArray idArr;

    public ATaskActionCommonRequest(JSONArray taskIDs, ATaskAction action, boolean locationLevelAction){
        super(action);
        this.idArr = taskIDs;
        this.locationLevelAction = locationLevelAction;
    }

    /**
     * Package-private parse path; when the parent marks the JSON empty, both fields keep their
     * defaults of null ids and false.
     */
    ATaskActionCommonRequest(JSONObject json) {
        super(json);
        if (!isEmpty) {
            this.idArr = AJSONObject.optJSONArray(json, IDS);
            this.locationLevelAction = json.optBoolean(LOC_LEVEL_ACTION);
        }
    }


    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            // putOpt skips a null value, so a request without ids has no "ids" key at all, while
            // the boolean flag is always written.
            json.putOpt(IDS, idArr);
            json.putOpt(LOC_LEVEL_ACTION, locationLevelAction);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_api", e.getMessage() + " toJson() of " + ATaskActionCommonRequest.class.getSimpleName());
        }

        return json;
    }

    /**
     * Returns true unless put throws; a null arr leaves any existing "ids" entry untouched and
     * still returns true.
     */
    public static boolean updateTaskIds(JSONObject json, JSONArray arr) {
        boolean updated;

        try {
            json.putOpt(IDS, arr);
            updated = true;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_api", e.getMessage() + " updateTaskIds(...) of " + ATaskActionCommonRequest.class.getSimpleName());
            updated = false;
        }

        return updated;
    }


}
