/*
 * Pairs a task's previous id with the replacement task; this is the element type of the
 * updatedTasks lists sent to task listeners.
 */
package com.valnoro.common.context.events;

import com.valnoro.common.model.tasksys.context.ATSTask;

public class ATaskUpdate {
    private String _oldTaskId;
    private ATSTask _newTask;

    public String getOldTaskId() {
        return _oldTaskId;
    }
    public ATSTask getNewTask() {
        return _newTask;
    }

    public ATaskUpdate(String oldTaskId, ATSTask task) throws NullPointerException {

        // Validate
        if(oldTaskId == null || oldTaskId.isEmpty()) throw new NullPointerException("Old task Id can't be null/empty");
        // An empty id or an empty task also throws NullPointerException, and no field is assigned
        // when a check fails.
        if(task == null || task.isEmpty()) throw new NullPointerException("New task object can't be null/empty");

        // Its okay to process this
        _oldTaskId = oldTaskId;
        _newTask = task;
    }
}
