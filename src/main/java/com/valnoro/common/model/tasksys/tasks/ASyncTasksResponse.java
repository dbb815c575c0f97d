/*
 * Parses a task sync result into three lists: updated tasks and created tasks, each turned into a
 * task object, and the ids of deleted tasks. Every list is created even when its JSON array is
 * missing, so after a non-empty parse callers can iterate without null checks. The cache-reset
 * flag is not read from JSON and changes only through its setter.
 */
package com.valnoro.common.model.tasksys.tasks;

import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.model.JsonObj;
import com.valnoro.common.model.tasksys.context.ATSTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ASyncTasksResponse extends JsonObj {

    public ArrayList<ATSTask> updatedTasks;
    public ArrayList<ATSTask> createdTasks;
    public ArrayList<String> deletedTasks;
    private boolean cacheReset;

    public ASyncTasksResponse(JSONObject jsonObject) {
        super(jsonObject);
        if (!isEmpty){

            JSONArray updatedTasksArr = AJSONObject.optJSONArray(jsonObject, "updatedTasks");
            updatedTasks = new ArrayList<>();
            if (updatedTasksArr != null) {
                for (int taskIndex = 0; taskIndex < updatedTasksArr.length(); taskIndex++) {
                    // An entry that is not an object gives null here, and that null is passed to
                    // the task constructor as is.
                    JSONObject ut = updatedTasksArr.optJSONObject(taskIndex);
                    updatedTasks.add(new ATSTask(ut));
                }
            }

            JSONArray createdTasksArray = AJSONObject.optJSONArray(jsonObject, "createdTasks");
            createdTasks = new ArrayList<>();
            if (createdTasksArray != null) {
                for (int taskIndex = 0; taskIndex < createdTasksArray.length(); taskIndex++) {
                    JSONObject ut = createdTasksArray.optJSONObject(taskIndex);
                    createdTasks.add(new ATSTask(ut));
                }
            }

            JSONArray deletedTasksArr = AJSONObject.optJSONArray(jsonObject, "deletedTasks");
            deletedTasks = new ArrayList<>();
            if (deletedTasksArr != null) {
                for (int taskIndex = 0; taskIndex < deletedTasksArr.length(); taskIndex++) {
                    // A missing entry becomes an empty string, which is still added to the list.
                    String deletedTask = deletedTasksArr.optString(taskIndex);
                    deletedTasks.add(deletedTask);
                }
            }
        }
    }

    public boolean isCacheReset() {
        return cacheReset;
    }

    public void setCacheReset(boolean cacheReset) {
        this.cacheReset = cacheReset;
    }

    @Override
    public void defaultInitialization() {
        super.defaultInitialization();
        updatedTasks = new ArrayList<>();
        createdTasks = new ArrayList<>();
        deletedTasks = new ArrayList<>();
    }
}
