/*
 * Wraps the resources assigned at a hand-over, read from the "assignedResources" object; when the
 * payload is empty, the resources stay null and callers of the getter must handle that.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;

import org.json.JSONObject;

public class AHandOverInfo extends JsonObj {

    private ATaskAssignedResources assignedResources;

    public AHandOverInfo(JSONObject data) {
        super(data);
        if (!isEmpty) {
            assignedResources = new ATaskAssignedResources(AJSONObject.optJSONObject(data, "assignedResources"));
        }
    }

    public ATaskAssignedResources getAssignedResources() {
        return assignedResources;
    }
}
