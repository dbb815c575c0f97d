/*
 * Loads a bucket's data from the local offline database as a queued event. validate lets the event
 * run only while the bucket is not yet loaded, and isAlreadyExist treats two events for the same
 * bucket ID as one. performEvent loads synchronously, reports a processing and then a completed
 * state, and only then signals completion.
 */
package com.valnoro.tasksys.tasksys.context.event;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.job.actions.PriorityType;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventInfo;
import com.valnoro.tasksys.context.events.AEventInfoState;
import com.valnoro.tasksys.tasksys.context.DummyTaskLoaderFactory;
import com.valnoro.tasksys.tasksys.context.TaskContextEventAggregator;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;

@Deprecated
public class LoadDBBucketEvent extends AEvent {
    private static final Integer PRIORITY = 1;
    private ABucket bucket;

    public LoadDBBucketEvent(ApplicationContext appContext, ABucket bucket) {
        super(appContext);
        this.bucket = bucket;
        // The event is keyed by bucket ID, so the bucket must not be null.
        this.eventInfo = new AEventInfo(getClass().getName(), bucket.id,
                new AEventInfoState(AEventInfoState.Type.INITIALISE,
                        appContext.getContext().getString(R.string.loading_bundles), ""),
                PriorityType.Default.getLightColor());
    }

    @Override
    public Integer getEventPriority() {
        return PRIORITY;
    }

    @Override
    public boolean isAlreadyExist(AEvent event, boolean strict) {
        if(event instanceof LoadDBBucketEvent) {
            // The same bucket ID means a duplicate, whatever the value of strict.
            return ((LoadDBBucketEvent) event).bucket.id.equals(this.bucket.id);
        }
        return false;
    }

    @Override
    protected void eventExpiring() {

    }

    @Override
    protected void eventForceRejected() {

    }

    @Override
    protected void eventQueued() {
        notifyEventNotification();
    }

    @Override
    protected boolean validate() {
        // A bucket that is already loaded is skipped, so a repeated event does not load it twice.
        return !bucket.isLoaded();
    }

    @Override
    public void performEvent(EventListener listener) {
        super.performEvent(listener);
        notifyStatusUpdate(AEventInfoState.Type.PROCESSING, appContext.getContext().getString(R.string.loading_bundles));
        // Observers of the event manager are notified through notifyObservers only after
        // loadFromDB returns.
        TaskContextEventAggregator aggregator = new TaskContextEventAggregator(TaskContextEventManager.getInstance());
        this.bucket.loadFromDB(TSOfflineContext.getInstance(), new DummyTaskLoaderFactory(), aggregator);
        aggregator.notifyObservers();
        // Completion is reported after both the load and the observer notification have run within
        // this method.
        notifyStatusUpdate(AEventInfoState.Type.COMPLETED, "");
        notifyEventCompleted();
    }


    @Override
    protected int getTrackerTimeout() {
        return -1;
    }

    private void notifyStatusUpdate(AEventInfoState.Type state, String description) {
        // The text goes into the state's title slot and the description is cleared, so COMPLETED
        // leaves an empty title.
        eventInfo.getState().update(state, description, "");
        notifyEventNotification();
    }
}
