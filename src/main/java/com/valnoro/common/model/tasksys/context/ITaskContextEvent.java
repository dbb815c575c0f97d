/*
 * Listener for changes in the task context: lifecycle state, bundles and buckets loaded from the
 * database, tasks and bundles added, updated or deleted, and switches of the current bundle.
 * Update callbacks pass a context hash with the object, while deletes pass only an id. ATSTask
 * fires taskMessagesUpdated and lockStatusUpdated only when a non-null listener is passed in.
 */
package com.valnoro.common.model.tasksys.context;

public interface ITaskContextEvent {
    void onLifeCycleStateChanged(ALifeCycle state);

    void onDBLoadedBundle(ABundle bundle);
    void onDBLoadedBucket(ABucket bucket);

    void addedTask(ATSTask task);
    void updatedTask(String contextHash, ATSTask task);
    void deletedTask(String taskId);

    void taskMessagesUpdated(ATSTask task);

    void lockStatusUpdated(ATSTask task);

    void addedBundle(ABundle task);
    void updatedBundle(String contextHash, ABundle task);
    void deletedBundle(String bundleId);

    void onCurrentBundleSwitched(ABundle bundle);
    void onCurrentBundleRemoved();
}
