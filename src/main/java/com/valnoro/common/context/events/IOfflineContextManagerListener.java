package com.valnoro.common.context.events;

import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;

import java.util.List;

/**
 * Receives offline action and media changes in batches; additions and updates carry objects,
 * deletions carry only ids.
 */
public interface IOfflineContextManagerListener {

    /**
     * Called with the offline actions that were added.
     */
    void onActionsAdded(List<TSOfflineAction> added);

    /**
     * Called with the ids of the offline actions that were deleted.
     */
    void onActionsDeleted(List<Long> deleted);

    /**
     * Updated actions will have state updates, last attempt errors updates and TaskId updates.
     */
    void onActionsStateUpdated(List<TSOfflineAction> updated);
    /**
     * Each of these reports one kind of change, so a listener handles only the fields named by the
     * callback.
     */
    void onActionsTaskIdsUpdated(List<TSOfflineAction> updated);
    void onActionsLastAttemptErrorUpdated(List<TSOfflineAction> updated);
    void onActionsLocLookupStatusUpdated(List<TSOfflineAction> updated);
    void onActionsLocationInfoUpdated(List<TSOfflineAction> updated);

    /**
     * Added Media will have addition events
     */
    void onActionsMediaAdded(List<TSActionMedia> media);

    /**
     * Called with the ids of the action media that were deleted.
     */
    void onActionsMediaDeleted(List<Long> deleted);

    /**
     * Special media updates for media state, sync attempt errors and GUID updates.
     */
    void onActionsMediaUpdated(List<ActionMediaUpdate> updated);
    /**
     * Unlike onActionsMediaUpdated, these pass the media objects alone, without the previous id.
     */
    void onActionsMediaGuidUpdated(List<TSActionMedia> updated);
    void onActionsMediaProgressUpdated(List<TSActionMedia> updated);
    void onActionsMediaSyncAttemptUpdated(List<TSActionMedia> updated);
}
