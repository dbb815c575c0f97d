/*
 * Reads the settings of an action from JSON and writes an offline flag back, with a shallow clone
 * typed to this class.
 */
package com.valnoro.common.model.tasksys.actions;

import com.valnoro.common.model.JsonObj;
import com.valnoro.common.utility.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ATaskActionSettings extends JsonObj {
    public boolean autoAdvanceAfterCompletion;
    /**
     * Starts true and is not read by the constructor; toJson writes it under the key
     * "isAllowedToPerformOffline".
     */
    public boolean availableOffline = true;

    public ATaskActionSettings(JSONObject jsonObj) {
        super(jsonObj);

        if (!isEmpty) {
            // Only autoAdvanceAfterCompletion is read here, and toJson does not write it back.
            autoAdvanceAfterCompletion = jsonObj.optBoolean("autoAdvanceAfterCompletion");
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();

        try {
            jsonObject.putOpt("isAllowedToPerformOffline", availableOffline);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At toJson() of " + ATaskActionSettings.class.getSimpleName() + ".");
        }

        return jsonObject;
    }

    /**
     * Narrows the return type of the parent's clone to this class so callers need no cast.
     */
    @Override
    protected ATaskActionSettings clone() throws CloneNotSupportedException {
        return (ATaskActionSettings) super.clone();
    }
}
