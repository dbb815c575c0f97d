/*
 * Process-wide registry of task-context listeners that also applies server responses to
 * TaskSysContext. Each updateContext call builds one TaskContextEventAggregator bound to this
 * manager and passes it to every TaskSysContext mutation, which record their changes there. It
 * then calls notifyObservers() once at the end, so listeners get one batch per response, after all
 * changes are applied. Listeners are stored in a CopyOnWriteArrayList, so they can register or
 * unregister during a notification.
 */
package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.context.events.ITaskContextEventManager;
import com.valnoro.common.context.events.ITaskContextManagerListener;
import com.valnoro.common.model.tasksys.actions.ATaskActionResponse;
import com.valnoro.common.model.tasksys.bundle.ASyncBundlesResponse;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskContextEventManager implements ITaskContextEventManager {

    private List<ITaskContextManagerListener> _listeners = new CopyOnWriteArrayList<>();

    /**
     * volatile to support the double-checked locking in getInstance().
     */
    private static volatile TaskContextEventManager __instance;
    private static final Object __lock = new Object();

    /**
     * Private, so getInstance() is the only way to obtain a manager, and inside updateContext
     * getInstance() is this same object.
     */
    private TaskContextEventManager () { }

    public static TaskContextEventManager getInstance() {

        if (__instance == null) {
            synchronized (__lock) {
                if (__instance == null) {
                    __instance = new TaskContextEventManager();
                }
            }
        }

        return __instance;
    }

    public void clear() {
        _listeners.clear();
    }

    public boolean registerListener(final ITaskContextManagerListener listener) {

        // A listener already present (by equals()) is refused with false, so each listener is
        // notified once per batch.
        if (_listeners.contains(listener)) {
            return false;
        }

        _listeners.add(listener);
        return true;
    }

    public boolean unregisterListener(final ITaskContextManagerListener listener) {
        return _listeners.remove(listener);
    }

    @Override
    public Iterable<ITaskContextManagerListener> getListeners() {
        return _listeners;
    }

    /**
     * This method updates task context bundles
     * & notifies context event listeners
     */
    public void updateContext(ASyncBundlesResponse response) {

        final TSOfflineContext offlineContext = TSOfflineContext.getInstance();
        final TaskContextEventAggregator eventAggregator = new TaskContextEventAggregator(getInstance());
        // This one loader factory is shared by both bundle calls below.
        final DefaultTaskLoaderFactory taskLoaderFactory = new DefaultTaskLoaderFactory();

        // Deletions are applied first, then changed bundles, then created ones, all recording into
        // the same aggregator.
        TaskSysContext.getInstance().removeBundles(response.deletedBundles, eventAggregator);

        TaskSysContext.getInstance().addUpdateBundles(
                response.changedBundles,
                offlineContext,
                taskLoaderFactory,
                eventAggregator);

        TaskSysContext.getInstance().addUpdateBundles(
                response.createdBundles,
                offlineContext,
                taskLoaderFactory,
                eventAggregator);

        // Listeners hear nothing until all three mutations finish, and if any mutation throws, no
        // notification is sent.
        eventAggregator.notifyObservers();
    }

    /**
     * This method updates task context tasks, bundles
     * & notifies context event listeners
     */
    public void updateContext(ATaskActionResponse response, final boolean dbInsertion) {

        final TSOfflineContext offlineContext = TSOfflineContext.getInstance();
        final TaskContextEventAggregator eventAggregator = new TaskContextEventAggregator(this);

        // Tasks are removed and upserted before any bundle work, and dbInsertion reaches both task
        // calls unchanged.
        TaskSysContext.getInstance().removeTasks(response.deletedTasks, eventAggregator);

        TaskSysContext.getInstance().addUpdateTasks(
                response.changedTasks,
                dbInsertion,
                eventAggregator);

        TaskSysContext.getInstance().addUpdateTasks(
                response.createdTasks,
                dbInsertion,
                eventAggregator);

        TaskSysContext.getInstance().removeBundles(response.deletedBundles, eventAggregator);

        // Unlike the bundles-only overload, each bundle call here gets its own
        // DefaultTaskLoaderFactory.
        TaskSysContext.getInstance().addUpdateBundles(
                response.changedBundles,
                offlineContext,
                new DefaultTaskLoaderFactory(),
                eventAggregator);

        TaskSysContext.getInstance().addUpdateBundles(
                response.createdBundles,
                offlineContext,
                new DefaultTaskLoaderFactory(),
                eventAggregator);

        // Task and bundle changes reach listeners together in a single notification.
        eventAggregator.notifyObservers();
    }
}
