/*
 * Reads from JSON the vehicle and the user profiles assigned to a task. The user list is created
 * with the object, so it is never null, and it only grows while parsing.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.profile.AByUserProfile;
import com.valnoro.common.model.user.AVehicle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ATaskAssignedResources extends JsonObj {

    private AVehicle vehicle;
    private final List<AByUserProfile> users = new ArrayList<>();

    public ATaskAssignedResources(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty) {
            this.vehicle = new AVehicle(AJSONObject.optJSONObject(jsonObject, "vehicle"));
            JSONArray assignedUsers = AJSONObject.optJSONArray(jsonObject, "users");
            if (assignedUsers != null) {
                for (int index=0; index < assignedUsers.length(); index++) {
                    AByUserProfile user = new AByUserProfile(assignedUsers.optJSONObject(index));
                    this.users.add(user);
                }
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // The object counts as empty when the base says so, or when it has no users and its
        // vehicle reports empty.
        return super.isEmpty() || (this.users.isEmpty() && this.vehicle.isEmpty());
    }

    public AVehicle getVehicle() {
        return vehicle;
    }

    public List<AByUserProfile> getUsers() {
        return users;
    }
}
