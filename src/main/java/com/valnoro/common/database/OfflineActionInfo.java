/*
 * Pairs an offline action id with the task ids it covers. The constructor rejects a null id, or a
 * null or empty task list, with NullPointerException.
 */
package com.valnoro.common.database;

import java.util.List;

class OfflineActionInfo {
    private String actionId;
    private List<String> taskIds;

    public String getActionId() {
        return actionId;
    }

    public List<String> getTaskIds() {
        return taskIds;
    }

    OfflineActionInfo(String actionId, List<String> taskIds){
        if (actionId == null)
            throw new NullPointerException("Action ID cannot be null.");
        if (taskIds == null || taskIds.isEmpty())
            throw new NullPointerException("Task Ids cannot be empty or null");

        this.actionId = actionId;
        // The list is stored as passed in, without a copy.
        this.taskIds = taskIds;
    }
}
