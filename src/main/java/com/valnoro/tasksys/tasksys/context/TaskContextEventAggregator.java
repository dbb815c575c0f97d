/*
 * Collects task-context changes, reported through the ITaskContextEvent callbacks during one
 * context update, then notifies every listener of the given event manager in a single pass. Most
 * callbacks append to a per-kind list; the current-bundle callbacks instead set a flag or
 * overwrite a single field. notifyObservers() sends current-bundle removal and switch first, then
 * DB-loaded buckets and bundles, then bundle deletions, updates and additions, then task
 * deletions, updates and additions, and finally lock, message and life-cycle updates. Empty kinds
 * are skipped. Nothing is reset after notifying, and listeners get the internal lists, not copies.
 */
package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.context.events.ABundleUpdate;
import com.valnoro.common.context.events.ATaskUpdate;
import com.valnoro.common.context.events.ITaskContextEventManager;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.ALifeCycle;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.ITaskContextEvent;

import java.util.ArrayList;

public class TaskContextEventAggregator implements ITaskContextEvent {

    private ArrayList<ABucket> mDBLoadedBuckets = new ArrayList<>();

    private ArrayList<ABundle> mDBLoadedBundles = new ArrayList<>();

    private ArrayList<String> mDeletedBundles = new ArrayList<>();

    private ArrayList<ABundleUpdate> mUpdatedBundles = new ArrayList<>();

    private ArrayList<ABundle> mAddedBundles = new ArrayList<>();

    private ArrayList<String> mDeletedTasks = new ArrayList<>();

    private ArrayList<ATaskUpdate> mUpdatedTasks = new ArrayList<>();

    private ArrayList<ATSTask> mAddedTasks = new ArrayList<>();

    private ArrayList<ATSTask> mTaskLockUpdates = new ArrayList<>();

    private ArrayList<ATSTask> mTaskMessageUpdates = new ArrayList<>();

    private ArrayList<ALifeCycle> mLifeCycleUpdates = new ArrayList<>();

    /**
     * Holds only the latest switched bundle. Switching to A and then to B reports only B.
     */
    private ABundle mNewCurrBundle = null;

    /**
     * Once set, this stays true, because onCurrentBundleSwitched does not clear it.
     */
    private boolean mNoCurrentBundle = false;

    private ITaskContextEventManager _eventManager;

    public TaskContextEventAggregator(ITaskContextEventManager eventManager) {

        if (null == eventManager) {
            throw new NullPointerException("eventManager can't be null.");
        }

        _eventManager = eventManager;
    }

    /**
     * In TaskContextEventManager each instance is created, filled and notified within a single
     * updateContext call.
     */
    public void notifyObservers() {

        // Removal is announced before any switch. After remove-then-switch, listeners see the
        // removal first and then the new bundle.
        if (mNoCurrentBundle) {

            for (final ITaskContextManagerListener listener : _eventManager.getListeners()){
                listener.onCurrentBundleRemoved();
            }
        }

        if (null != mNewCurrBundle) {

            for(final ITaskContextManagerListener listener : _eventManager.getListeners()) {
                listener.onCurrentBundleSwitched(mNewCurrBundle);
            }
        }

        // DB loads go out before deletions, updates and additions, and all bundle changes go out
        // before task changes.
        if (!mDBLoadedBuckets.isEmpty()) {

            for(final ITaskContextManagerListener listener : _eventManager.getListeners()) {
                listener.onDBLoadedBuckets(mDBLoadedBuckets);
            }
        }

        if (!mDBLoadedBundles.isEmpty()) {

            for(final ITaskContextManagerListener listener : _eventManager.getListeners()) {
                listener.onDBLoadedBundles(mDBLoadedBundles);
            }
        }

        if (!mDeletedBundles.isEmpty()) {

            for(final ITaskContextManagerListener listener : _eventManager.getListeners()){
                listener.deletedBundles(mDeletedBundles);
            }
        }

        if (!mUpdatedBundles.isEmpty()) {

            for(final ITaskContextManagerListener listener : _eventManager.getListeners()){
                listener.updatedBundles(mUpdatedBundles);
            }
        }

        if (!mAddedBundles.isEmpty()) {

            for(final ITaskContextManagerListener listener : _eventManager.getListeners()){
                listener.addedBundles(mAddedBundles);
            }
        }

        if (!mDeletedTasks.isEmpty()) {

            for(final ITaskContextManagerListener listener : _eventManager.getListeners()){
                listener.deletedTasks(mDeletedTasks);
            }
        }

        if (!mUpdatedTasks.isEmpty()) {

            for(final ITaskContextManagerListener listener : _eventManager.getListeners()){
                listener.updatedTasks(mUpdatedTasks);
            }
        }

        if (!mAddedTasks.isEmpty()) {

            for(final ITaskContextManagerListener listener : _eventManager.getListeners()){
                listener.addedTasks(mAddedTasks);
            }
        }

        if (!mTaskLockUpdates.isEmpty()) {

            for(final ITaskContextManagerListener listener : _eventManager.getListeners()){
                listener.lockStatusUpdates(mTaskLockUpdates);
            }
        }

        if (!mTaskMessageUpdates.isEmpty()) {

            for(final ITaskContextManagerListener listener : _eventManager.getListeners()) {
                listener.onMessagesUpdated(mTaskMessageUpdates);
            }
        }

        if (!mLifeCycleUpdates.isEmpty()) {

            for(final ITaskContextManagerListener listener : _eventManager.getListeners()) {
                listener.onLifeCyclesStateUpdated(mLifeCycleUpdates);
            }
        }
    }

    @Override
    public void deletedBundle(String bundleId) {
        // The bundle is kept by id only; no bundle object is stored.
        mDeletedBundles.add(bundleId);

    }

    @Override
    public void updatedBundle(String id, ABundle bundle) {
        // The id and the bundle are stored as one ABundleUpdate, matching how task updates are
        // paired.
        mUpdatedBundles.add(new ABundleUpdate(id, bundle));
    }

    @Override
    public void addedBundle(ABundle bundle) {
        mAddedBundles.add(bundle);
    }

    @Override
    public void deletedTask(String id) {
        mDeletedTasks.add(id);
    }

    @Override
    public void updatedTask(String id, ATSTask task) {
        // The id and the task are stored as one ATaskUpdate for updatedTasks.
        mUpdatedTasks.add(new ATaskUpdate(id, task));
    }

    @Override
    public void addedTask(ATSTask task) {
        mAddedTasks.add(task);
    }

    @Override
    public void lockStatusUpdated(ATSTask task) {
        mTaskLockUpdates.add(task);
    }

    @Override
    public void taskMessagesUpdated(ATSTask task) {
        mTaskMessageUpdates.add(task);
    }

    @Override
    public void onLifeCycleStateChanged(ALifeCycle lifeCycle) {
        mLifeCycleUpdates.add(lifeCycle);
    }

    @Override
    public void onCurrentBundleRemoved() {
        // Clearing the pending bundle means switch-then-remove reports only the removal.
        // Remove-then-switch reports both, since the switch leaves the flag set.
        mNoCurrentBundle = true;
        mNewCurrBundle = null;
    }

    @Override
    public void onCurrentBundleSwitched(ABundle currBundle) {
        mNewCurrBundle = currBundle;
    }

    @Override
    public void onDBLoadedBucket(ABucket dbLoadedBucket) {
        mDBLoadedBuckets.add(dbLoadedBucket);
    }

    @Override
    public void onDBLoadedBundle(ABundle dbLoadedBundle) {
        mDBLoadedBundles.add(dbLoadedBundle);
    }
}
