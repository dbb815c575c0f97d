/*
 * Collects SignalRUpdate notices for tasks keyed by id, drops those whose local task is already as
 * new, and requests the remaining ids from TaskServices in one call. A non-strict isAlreadyExist
 * check against another SyncTaskEvent pulls that event's updates into this one and reports them as
 * covered, so a burst of notices can share one fetch. The fetched tasks are written with
 * addUpdateTasks through one aggregator, whose observers are notified once afterwards. Every
 * outcome ends with notifyEventCompleted.
 */
package com.valnoro.tasksys.tasksys.context.event.signalr;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.signalR.SignalRUpdate;
import com.valnoro.common.model.tasksys.tasks.TaskCollection;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.tasksys.TaskServices;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.tasksys.context.TaskContextEventAggregator;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SyncTaskEvent extends AEvent implements TaskServices.TaskServicesListener
{
    private static final Integer PRIORITY = 101;

    /**
     * One entry per task id, so a later update for an id replaces the earlier one; the key set
     * becomes the id list sent to getTasks.
     */
    private ConcurrentHashMap <String, SignalRUpdate> updates = new ConcurrentHashMap <>();

    public SyncTaskEvent (ApplicationContext appContext, SignalRUpdate update)
    {
        super(appContext);

        // Throws NullPointerException for a null update, so each event starts with at least one
        // id.
        addUpdateSignalRUpdate(update);
    }

    private void addUpdateSignalRUpdate(SignalRUpdate update)
    {
        if (update == null)
        {
            throw new NullPointerException("SyncTaskEvent Update can't be null");
        }

        updates.put(update.id, update);
    }

    @Override
    public Integer getEventPriority() {
        return PRIORITY;
    }

    @Override
    protected boolean validate()
    {
        // drop updates whose local task is already up to date
        List <SignalRUpdate> items = new ArrayList<> (updates.values());
        // Loops over a snapshot list so entries can be removed from the map mid-loop.
        for (SignalRUpdate item: items)
        {
            // A failed lookup keeps the id, so tasks not yet held locally are fetched.
            TryGetObject <ATSTask> bundle = TaskSysContext.getInstance().tryGetTask(item.id);

            // For example, a local updatedAt later than lastModifiedUtc gives a positive compareTo
            // and the id is dropped, while an earlier one gives a negative result and the id stays
            // for fetching.
            if (bundle.success() && bundle.getObject().updatedAt.compareTo(item.lastModifiedUtc) >= 0)
            {
                updates.remove(item.id);
            }
        }

        // An empty map after pruning means there is nothing to fetch, so performEvent completes
        // immediately.
        return !updates.isEmpty();
    }

    @Override
    protected void eventQueued() {
        // do nothing
    }

    @Override
    protected void eventExpiring() {
        // do nothing
    }

    @Override
    protected void eventForceRejected() {
        // do nothing
    }

    @Override
    protected int getTrackerTimeout() {
        return -1;
    }

    @Override
    public boolean isAlreadyExist(AEvent event, boolean strictEqual) {
        // This event can be appended by other event if they are from same family
        if (!strictEqual && event instanceof SyncTaskEvent)
        {
            SyncTaskEvent bundleInstance = (SyncTaskEvent) event;

            List <SignalRUpdate> items = new ArrayList<> (bundleInstance.updates.values());

            for (SignalRUpdate sendingItem: items)
            {
                addUpdateSignalRUpdate(sendingItem);
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void performEvent(EventListener listener)
    {
        super.performEvent(listener);

        if (validate())
        {
            TaskServices apiServices = new TaskServices();
            // The reply goes to onSuccess, onFailure or onForceLogout of this event.
            apiServices.getTasks(appContext, updates.keySet(), this);
        }
        else
        {
            notifyEventCompleted();
        }
    }

    @Override
    public void onSuccess(TaskCollection result)
    {
        TaskContextEventManager manager = TaskContextEventManager.getInstance();
        TaskContextEventAggregator aggregator = new TaskContextEventAggregator(manager); // events will be fired once all of them have been added.

        // Unlike SyncBundleEvent, there is no bucket filtering here; every returned task is passed
        // on.
        TaskSysContext.getInstance().addUpdateTasks(result.getTasks(), aggregator);

        // Observers are told once, after every task has been added.
        aggregator.notifyObservers();

        notifyEventCompleted();
    }

    @Override
    public void onFailure(Exception e) {
        // Errors are only logged, and completion still runs.
        Log.e(e.getMessage() + " At onFailure(...) of SyncTaskEvent.");
        notifyEventCompleted();
    }

    @Override
    public void onForceLogout(Exception e) {
        Log.e(e.getMessage() + " At onForceLogout(...) of SyncTaskEvent.");
        notifyEventCompleted();
    }
}
