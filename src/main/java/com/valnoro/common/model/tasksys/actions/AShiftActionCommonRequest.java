/*
 * Builds the common request for an action on a whole shift by adding bundle and shift ids to the
 * fields of ActionCommonRequest. It is created from JSON or from explicit ids and written back
 * with the same keys.
 */
package com.valnoro.common.model.tasksys.actions;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AShiftActionCommonRequest extends ActionCommonRequest {

    private final String BUNDLE_ID = "bundleId";
    private final String SHIFT_ID = "shiftId";

    private String bundleId;
    private String shiftId;

    AShiftActionCommonRequest(JSONObject jsonObject) {
        super(jsonObject);
         if (!isEmpty){
             bundleId = AJSONObject.optString(jsonObject, BUNDLE_ID);
             shiftId = AJSONObject.optString(jsonObject, SHIFT_ID );
         }
    }

    /**
     * Both ids must be non-null; a null one throws NullPointerException after ActionCommonRequest
     * has already been built from the action.
     */
    public AShiftActionCommonRequest(String bundleId, String shiftId, ATaskAction action) {
        super(action);

        if (bundleId == null)
            throw new NullPointerException("Bundle id must be non-null for generating shift action common request");
        if (shiftId == null)
            throw new NullPointerException("Shift id must be non-null for generating shift action common request.");

        this.bundleId = bundleId;
        this.shiftId = shiftId;

    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = super.toJson();

        try {

            // The keys match those the JSON constructor reads, so both ids survive a round trip.
            json.putOpt(BUNDLE_ID, bundleId);
            json.putOpt(SHIFT_ID, shiftId);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("ash_api",e.getMessage()+" toJson() of AShiftActionCommonRequest");
        }

        return json;
    }

}
