/*
 * Callbacks raised when offline actions or their media change: added, deleted, state, error,
 * location, task ids, progress, GUID, sync attempts. Changes pass the affected object, while
 * deletion and removal pass only the numeric id. TSActionMedia raises onActionMediaProgressUpdated
 * whenever its upload status is set.
 */
package com.valnoro.common.model.tasksys.context.offline;

public interface IOfflineContextEvent {

    void onActionAdded(TSOfflineAction action);

    void onActionDeleted(long actionId);

    void onActionStateUpdated(TSOfflineAction offlineAction);

    void onActionLastAttemptErrorUpdated(TSOfflineAction offlineAction);

    void onActionLocLookupStatusUpdated(TSOfflineAction offlineAction);

    void onActionLocationInfoChanged(TSOfflineAction offlineAction);

    void onActionMediaAdded(TSActionMedia actionMedia);

    void onActionMediaRemoved(long mediaId);

    void onActionTaskIdsUpdated(TSOfflineAction actionMedia);

    void onActionMediaProgressUpdated(TSActionMedia media);

    void onActionMediaGuidUpdated(TSActionMedia actionMedia);

    void onActionMediaSyncAttemptUpdated(TSActionMedia actionMedia);

    void onActionMediaUpdated(long mediaId, TSActionMedia actionMedia);
}
