/*
 * Routes SignalR update and delete notifications by resource type. Updates for tasks, bundles,
 * messages and network profiles are added as events to one of four AEventEngine instances, while
 * profile, wallet and real-time track updates call their managers directly. Deletes remove tasks
 * or bundles from TaskSysContext under one shared event aggregator. The manager is a lazily
 * created singleton whose reset clears all four engines and drops the instance, so the next
 * getInstance builds fresh engines.
 */
package com.valnoro.tasksys.tasksys.context;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.tasksys.context.ITaskContextEvent;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.signalR.SignalRUpdate;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.tasksys.context.event.signalr.SyncBundleEvent;
import com.valnoro.tasksys.tasksys.context.event.signalr.SyncMessagesEvent;
import com.valnoro.tasksys.tasksys.context.event.signalr.SyncNetworkProfileEvent;
import com.valnoro.tasksys.tasksys.context.event.signalr.SyncTaskEvent;
import com.valnoro.tasksys.tasksys.context.event.signalr.SyncWalletManager;
import com.valnoro.tasksys.tasksys.realtime.RTLTrackManager;

import java.util.List;

/**
 * Manager which dispatches SignalR updates to event engines by resource type
 */

public class SignalREventManager
{
    private static SignalREventManager instance;

    /**
     * Separate engines keep task, bundle, message and network-profile events apart.
     */
    private AEventEngine taskEngine = new AEventEngine(null);
    private AEventEngine bundlesEngine = new AEventEngine(null);
    private AEventEngine messagesEngine = new AEventEngine(null);
    private AEventEngine commonEngine = new AEventEngine(null);

    private SignalREventManager(){   }

    public static SignalREventManager getInstance()
    {
        if(instance == null)
            instance = new SignalREventManager();

        return instance;
    }

    /**
     * Clears every engine before dropping the reference, so events already added to the old
     * instance are discarded; calling it with no instance does nothing.
     */
    public static void reset()
    {
        if(instance != null)
        {
            instance.taskEngine.clear();
            instance.bundlesEngine.clear();
            instance.messagesEngine.clear();
            instance.commonEngine.clear();
            instance = null;
        }
    }

    /**
     * Synchronized with processDeleteEvents on the same instance, so an update batch and a delete
     * batch never interleave; events are dispatched in list order.
     */
    public synchronized void processUpdateEvents(ApplicationContext appContext, List<SignalRUpdate> eventList)
    {
        for (SignalRUpdate event : eventList)
        {
            processUpdateEvent(appContext, event);
        }
    }

    public synchronized void processDeleteEvents(List<SignalRUpdate> eventList)
    {
        // One aggregator serves the whole batch, so observers are notified once after every
        // deletion in the list, and an empty list still calls notifyObservers.
        TaskContextEventAggregator aggregator =
                new TaskContextEventAggregator(TaskContextEventManager.getInstance());

        for (SignalRUpdate event : eventList)
        {
            processDeleteEvent(event, aggregator);
        }

        aggregator.notifyObservers();
    }

    private void processUpdateEvent(ApplicationContext appContext, SignalRUpdate event)
    {
        // Resource types without a case, including 50 and 100, pass through with no action.
        switch (event.resourceType)
        {
            case SignalRUpdate.TASK: //Task
                taskEngine.add(new SyncTaskEvent(appContext, event));
                break;

            case SignalRUpdate.BUNDLE: //Bundle
                bundlesEngine.add(new SyncBundleEvent(appContext, event));
                break;

            case SignalRUpdate.USER_PROFILE: //Profile
                ValnoroAppManager.getAppInstance().requestUpdateProfile();
                break;

            case SignalRUpdate.NETWORK_PROFILE: //Network Profile
                commonEngine.add(new SyncNetworkProfileEvent(appContext, event));
                break;

            case 50: //News - skipped
                break;

            case SignalRUpdate.MESSAGES: //Messages
                messagesEngine.add(new SyncMessagesEvent(appContext, event));
                break;

            case SignalRUpdate.WALLET: //Wallet
                SyncWalletManager.getInstance().requestWalletUpdate(appContext);
                break;

            case SignalRUpdate.RTL_TRACK: //RTL Track
                RTLTrackManager.getInstance().syncRTLTrackStatus();
                break;

            case 100:
                break;
        }
    }

    /**
     * Only task and bundle deletions act, passing the event's id; deletions of any other resource
     * type are ignored.
     */
    private void processDeleteEvent(SignalRUpdate event, ITaskContextEvent eventAgregator)
    {
        switch (event.resourceType)
        {
            case SignalRUpdate.TASK: //Task
                TaskSysContext.getInstance().removeTasks(event.id, eventAgregator);
                break;

            case SignalRUpdate.BUNDLE: //Bundle
                TaskSysContext.getInstance().removeBundles(event.id, eventAgregator);
                break;

            default:
                break;
        }
    }
}
