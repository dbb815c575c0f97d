/*
 * Refreshes the message list of one task, named by a SignalRUpdate id. It fetches only when
 * TaskSysContext already holds that task, then merges the result with tryUpdateMessages and
 * notifies observers once through an aggregator. Unlike the bundle and task events, it holds a
 * single update and never merges: isAlreadyExist reports a match when another SyncMessagesEvent
 * targets the same id, whatever strictEqual is. Every path ends with notifyEventCompleted.
 */
package com.valnoro.tasksys.tasksys.context.event.signalr;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.signalR.SignalRUpdate;
import com.valnoro.common.model.tasksys.tasks.MessageCollection;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.tasksys.MessageServices;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.tasksys.context.TaskContextEventAggregator;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;

public class SyncMessagesEvent extends AEvent implements MessageServices.MessageServiceGetListener
{
    private static final Integer PRIORITY = 102;

    /**
     * Must be non-null, because isAlreadyExist, validate and performEvent all read update.id.
     */
    private SignalRUpdate update;

    public SyncMessagesEvent(ApplicationContext appContext, SignalRUpdate update)
    {
        super(appContext);

        this.update = update;
    }

    @Override
    public Integer getEventPriority() {
        return PRIORITY;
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
        // SyncMessage Event can never be appended from any other events
        if (event instanceof SyncMessagesEvent)
        {
            SyncMessagesEvent instance = (SyncMessagesEvent) event;

            // True means the other event asks for the same task's messages as this one;
            // strictEqual plays no part.
            return instance.update.id.equals(update.id);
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
            MessageServices apiServices = new MessageServices();
            // Fetches by the task's id; the reply arrives at onSuccess, onFailure or
            // onForceLogout.
            apiServices.getMessages(appContext, update.id, this);
        }
        else
        {
            notifyEventCompleted();
        }
    }

    @Override
    protected boolean validate()
    {
        // Messages are fetched only for a task already held locally; an unknown id makes
        // performEvent complete without a call.
        return TaskSysContext.getInstance().tryGetTask(update.id).success();
    }

    @Override
    public void onSuccess(MessageCollection result) {

        // Any RuntimeException while merging is logged and swallowed, so notifyEventCompleted
        // below still runs.
        try {
            TaskContextEventManager manager = TaskContextEventManager.getInstance();
            TaskContextEventAggregator aggregator = new TaskContextEventAggregator(manager); // events will be fired once all of them have been added.

            TaskSysContext.getInstance().tryUpdateMessages(update.id, result, aggregator);

            aggregator.notifyObservers();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            Log.e(e.getMessage() + " At onSuccess operation of SyncMessagesEvent");
        }

        notifyEventCompleted();
    }

    @Override
    public void onFailure(Exception e) {
        Log.e(e.getMessage() + " At onFailure(...) of SyncMessagesEvent.");
        notifyEventCompleted();
    }

    @Override
    public void onForceLogout(Exception e) {
        Log.e(e.getMessage() + " At onForceLogout(...) of SyncMessagesEvent.");
        notifyEventCompleted();
    }
}
