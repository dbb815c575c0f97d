/*
 * Reports whether an offline action exists for a location (with its current action hash) or for a
 * task (with its action ids, as ATSTask.getActionIds produces).
 */
package com.valnoro.common.model.tasksys.context;

import java.util.List;

public interface IOfflineActionProvider {
    boolean hasLocationOfflineAction(String locationId, String currentActionHash);

    boolean hasTaskOfflineAction(String taskId, List<String> actionIds);
}
