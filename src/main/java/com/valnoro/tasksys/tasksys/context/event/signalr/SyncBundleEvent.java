/*
 * Collects SignalRUpdate notices keyed by id, drops those the local TaskSysContext already holds
 * at the same or a newer time, and fetches the rest from BundleServices in one call. When
 * isAlreadyExist is asked for a non-strict match against another SyncBundleEvent, this event takes
 * in that event's updates, so several notices can share a single request. On success each returned
 * bundle is kept only if its bucket is known locally; the others are removed. All of these changes
 * go through one aggregator before observers are told. Every outcome, including failure and forced
 * logout, ends with notifyEventCompleted.
 */
package com.valnoro.tasksys.tasksys.context.event.signalr;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.tasksys.bundle.BundleCollection;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.common.model.tasksys.signalR.SignalRUpdate;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.tasksys.BundleServices;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.tasksys.context.DefaultTaskLoaderFactory;
import com.valnoro.tasksys.tasksys.context.TaskContextEventAggregator;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SyncBundleEvent extends AEvent implements BundleServices.BundleServicesListener
{
    /**
     * This is the lowest value among the sync events here: tasks use 101, messages 102, network
     * profile 103 and wallet 105.
     */
    private static final Integer PRIORITY = 100;

    /**
     * Keyed by update id, so a second update with the same id overwrites the first; the key set is
     * what gets sent as the list of bundle ids to fetch.
     */
    private ConcurrentHashMap <String, SignalRUpdate> updates = new ConcurrentHashMap <>();

    public SyncBundleEvent (ApplicationContext appContext, SignalRUpdate update)
    {
        super(appContext);

        // A null update throws here, so an event never starts with an empty map.
        addUpdateSignalRUpdate(update);
    }

    /**
     * Used by the constructor and when absorbing another event's updates, so both paths share the
     * same null check and overwrite-by-id rule.
     */
    private void addUpdateSignalRUpdate(SignalRUpdate update)
    {
        if (update == null)
        {
            throw new NullPointerException("SyncBundleEvent Update can't be null");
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
        // drop updates whose local bundle is already up to date
        List <SignalRUpdate> items = new ArrayList <> (updates.values());
        // Works on a snapshot list, so removing from updates inside the loop leaves the iteration
        // unaffected.
        for (SignalRUpdate item: items)
        {
            ABundle bundle = TaskSysContext.getInstance().getBundle(item.id);

            // A bundle that is missing locally stays in the map for fetching. For example, a local
            // updatedAt equal to lastModifiedUtc gives compareTo 0 and the update is dropped,
            // while an older local value gives a negative result and the id stays.
            if (bundle != null && bundle.timestamp.updatedAt.compareTo(item.lastModifiedUtc) >= 0)
            {
                updates.remove(item.id);
            }
        }

        // False when every update was pruned, which makes performEvent complete without a network
        // call.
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
        if (!strictEqual && event instanceof SyncBundleEvent)
        {
            SyncBundleEvent bundleInstance = (SyncBundleEvent) event;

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
            BundleServices apiServices = new BundleServices();
            // Passes the key set of the pruned map; the reply comes back through onSuccess,
            // onFailure or onForceLogout on this object.
            apiServices.getBundles(appContext, updates.keySet(), this);
        }
        else
        {
            // Nothing is left to fetch, so the event completes at once.
            notifyEventCompleted();
        }
    }

    @Override
    public void onSuccess(BundleCollection result) {

        TaskContextEventManager manager = TaskContextEventManager.getInstance();
        TaskContextEventAggregator aggregator = new TaskContextEventAggregator(manager); // events will be fired once all of them have been added.

        ArrayList<String> toRemove = new ArrayList <> ();
        ArrayList<ABundle> toUpdate = new ArrayList <> ();

        // A bundle whose bucket tryGetBucket can't find is removed locally instead of being
        // stored.
        for (ABundle bundle: result.getBundles()) {
            if (TaskSysContext.getInstance().tryGetBucket(bundle.bucketId).success()) {
                toUpdate.add(bundle);
            } else {
                toRemove.add(bundle.bundleId);
            }
        }

        // Removals are applied before additions, and both use the same aggregator.
        TaskSysContext.getInstance().removeBundles(toRemove, aggregator);
        TaskSysContext.getInstance().addUpdateBundles(toUpdate, TSOfflineContext.getInstance(), new DefaultTaskLoaderFactory (), aggregator);


        // Observers hear about all removals and additions together, once, after both calls have
        // run.
        aggregator.notifyObservers();

        notifyEventCompleted();
    }

    @Override
    public void onFailure(Exception e) {
        // A failure is only logged; the event still completes so it doesn't stay pending.
        Log.e(e.getMessage() + " At onFailure(...) of SyncBundleEvent.");
        notifyEventCompleted();
    }

    @Override
    public void onForceLogout(Exception e) {
        Log.e(e.getMessage() + " At onForceLogout(...) of SyncBundleEvent.");
        // Unlike SyncWalletEvent, a forced logout here is only logged and doesn't request a
        // logout.
        notifyEventCompleted();
    }
}
