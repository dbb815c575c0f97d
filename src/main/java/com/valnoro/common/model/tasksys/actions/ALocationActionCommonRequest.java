/*
 * Builds the common request for an action taken at one point of a bundle and shift. It adds
 * bundle, shift and point ids, a snapshot version and task ids to the fields of
 * ActionCommonRequest. It is created either from JSON or from explicit values. toJson writes the
 * same keys the JSON constructor reads, so a request survives a round trip.
 */
package com.valnoro.common.model.tasksys.actions;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ALocationActionCommonRequest extends ActionCommonRequest {

    /**
     * Shared by the JSON constructor and toJson, so reading and writing use the same keys.
     */
    private final String BUNDLE_ID = "bundleId";
    private final String SHIFT_ID = "shiftId";
    private final String POINT_ID = "pointId";
    private final String TASK_IDS = "taskIds";
    private final String BUNDLE_SNAPSHOT_VERSION = "bundleSnapshotVersion";

    private String bundleId;
    private String shiftId;
    private String pointId;
    /**
     * Final and filled in place, so it is never null; an absent array or a null input list leaves
     * it empty.
     */
    private final List<String> taskIds = new ArrayList<>();
    private int bundleSnapshotVersion;

    ALocationActionCommonRequest(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty){
            bundleSnapshotVersion = AJSONObject.optInt(jsonObject, BUNDLE_SNAPSHOT_VERSION);
            bundleId = AJSONObject.optString(jsonObject, BUNDLE_ID);
            shiftId = AJSONObject.optString(jsonObject, SHIFT_ID);
            pointId = AJSONObject.optString(jsonObject, POINT_ID);

            // Each entry is read with optString, so a non-string entry is stored as its string
            // form.
            final JSONArray taskIdsArray = AJSONObject.optJSONArray(jsonObject, TASK_IDS);

            if (taskIdsArray != null){
                for (int i = 0; i<taskIdsArray.length(); i++){
                    taskIds.add(taskIdsArray.optString(i));
                }
            }

        }
    }

    public ALocationActionCommonRequest(int bundleSnapshotVersion, String bundleId, String shiftId, String pointId, ATaskAction action, List<String> taskIds) {
        super(action);

        // A null id throws, with a message naming that id, before any of the three is stored.
        if (bundleId == null)
            throw new NullPointerException("bundle id must be non-null for generating location action common request.");
        if (shiftId == null)
            throw new NullPointerException("shift id must be non-null for generating location action common request.");
        if (pointId == null)
            throw new NullPointerException("Point id must be non-null for generating location action common request.");

        this.bundleSnapshotVersion = bundleSnapshotVersion;
        this.bundleId = bundleId;
        this.shiftId = shiftId;
        this.pointId = pointId;
        if (taskIds != null){
            this.taskIds.addAll(taskIds);
        }
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = super.toJson();
        try {

            json.putOpt(BUNDLE_SNAPSHOT_VERSION, bundleSnapshotVersion);
            json.putOpt(BUNDLE_ID, bundleId);
            json.putOpt(SHIFT_ID, shiftId);
            json.putOpt(POINT_ID, pointId);
            // The list is wrapped in a new JSONArray, so ids "t1" and "t2" are written as
            // ["t1","t2"].
            json.putOpt(TASK_IDS, new JSONArray(taskIds));

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_api", e.getMessage() + " toJson() of ALocationActionCommonRequest");
        }
        return json;
    }

}
