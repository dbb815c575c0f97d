/*
 * Receives batched task-context changes: bundles and buckets loaded from the database, additions,
 * and deletions by id. It also receives updates carried as old-id/new-object pairs, lock and
 * message changes, and switches or removal of the current bundle.
 */
package com.valnoro.common.context.events;

import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.ATSTask;

import java.util.ArrayList;

public interface ITaskContextManagerListener {
    void onDBLoadedBundles(ArrayList<ABundle> bundle);
    void onDBLoadedBuckets(ArrayList<ABucket> bucket);
    void onLifeCyclesStateUpdated(ArrayList<ALifeCycle> updated);
    void onCurrentBundleSwitched(ABundle newActiveBundle);
    void onCurrentBundleRemoved();
    void addedTasks(ArrayList<ATSTask> tasks);
    void addedBundles(ArrayList<ABundle> bundles);
    void deletedTasks(ArrayList<String> taskIds);
    void deletedBundles(ArrayList<String> bundleIds);
    /**
     * Each ATaskUpdate keeps the task's former id, so an implementer can find the entry stored
     * under that id.
     */
    void updatedTasks(ArrayList<ATaskUpdate> taskUpdate);
    void updatedBundles(ArrayList<ABundleUpdate> bundleUpdate);
    void lockStatusUpdates(ArrayList<ATSTask> tasks);
    void onMessagesUpdated(ArrayList<ATSTask> tasksWithNewerMessages);
}
