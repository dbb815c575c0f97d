/*
 * Syncs one bundle of a bucket, either by switching the bucket to that bundle or by syncing the
 * bucket's current bundle, and reports progress through the event's info state. performEvent picks
 * the path from the switch flag and then flushes the task-context changes gathered during the
 * switch. It then registers a completion listener on the task loader factory, and that listener
 * ends the event. The offline action sync starts only when the loaders finish without an error,
 * and only if the OFFLINE engine is not already running.
 */
package com.valnoro.tasksys.tasksys.context.event;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.job.actions.PriorityType;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ITaskLoaderFactory;
import com.valnoro.tasksys.LogoutManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventInfo;
import com.valnoro.tasksys.context.events.AEventInfoState;
import com.valnoro.tasksys.tasksys.context.DefaultTaskLoaderFactory;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TaskContextEventAggregator;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.tasks.actions.offline.TSOfflineActionEngine;

public class SyncBucketBundleEvent extends AEvent {
    private static final Integer PRIORITY = 3;
    private ABucket mBucket;
    private String mBundleId;
    /**
     * When true, performEvent switches the bucket to mBundleId. When false, it only syncs the
     * bucket's current bundle, and mBundleId then serves only as the duplicate key and the info
     * id.
     */
    private boolean mSwitchEvent;

    @Override
    public boolean isAlreadyExist(AEvent pEvent, boolean equal) {
        // Duplicates are judged by bundle id alone, so a queued switch and a plain sync for the
        // same bundle id count as the same event, whatever their bucket.
        return pEvent instanceof SyncBucketBundleEvent &&
                ((SyncBucketBundleEvent) pEvent).mBundleId.equals(this.mBundleId);
    }

    public SyncBucketBundleEvent(ApplicationContext pAppContext, ABucket pBucket
            , String pBundleId, boolean pSwitchEvent) {
        super(pAppContext);
        // Both checks throw NullPointerException, even for an empty id. The id becomes the info
        // key, and isAlreadyExist dereferences it on the other event.
        if (pBucket == null)
            throw new NullPointerException("Bucket can't be null.");
        if (pBundleId == null || pBundleId.isEmpty())
            throw new NullPointerException("Bundle Id can't be null/empty.");
        mBucket = pBucket;
        mBundleId = pBundleId;
        mSwitchEvent = pSwitchEvent;
        // The info is keyed by class name plus bundle id and starts in INITIALISE.
        // notifyStatusUpdate later changes this same state object in place.
        this.eventInfo = new AEventInfo(getClass().getName(),pBundleId,
                new AEventInfoState(AEventInfoState.Type.INITIALISE,
                        pAppContext.getContext().getString(R.string.init_sync_items),"")
                ,PriorityType.Default.getLightColor());
    }

    @Override
    public Integer getEventPriority() {
        return PRIORITY;
    }

    @Override
    public void performEvent(final EventListener pListener) {
        super.performEvent(pListener);
        TaskContextEventAggregator vContextEventAggregator
                = new TaskContextEventAggregator(TaskContextEventManager.getInstance());
        // This factory is handed to the switch or the sync below and later receives the completion
        // listener, so it links starting the load with finishing the event.
        DefaultTaskLoaderFactory vTaskFactory = new DefaultTaskLoaderFactory();

        if(mSwitchEvent) {
            notifyStatusUpdate(AEventInfoState.Type.PROCESSING
                    , this.appContext.getContext().getString(R.string.switching_bundle_dots)
                    , "");
            // A failed switch ends the event here. No observers are notified and no completion
            // listener is registered, so offline sync is not started on this path.
            try {
                mBucket.switchCurrentBundle(mBundleId, vTaskFactory, vContextEventAggregator);
            }catch (Exception ex){
                ex.printStackTrace();
                notifyStatusUpdate(AEventInfoState.Type.FAILED
                        , this.appContext.getContext().getString(R.string.failed_switch_bundle_msg)
                        , ex.getMessage());
                notifyEventCompleted();
                return;
            }
        }else
            mBucket.syncCurrentBundle(vTaskFactory);

        notifyStatusUpdate(AEventInfoState.Type.PROCESSING
                , this.appContext.getContext().getString(R.string.syncing_items_dots)
                , "");
        // Flushes the changes the aggregator collected during switchCurrentBundle in one
        // notification. syncCurrentBundle is not given the aggregator.
        vContextEventAggregator.notifyObservers();

        vTaskFactory.registerCompletionListener(new ITaskLoaderFactory.ITaskLoaderFactoryListener() {
            // Per-bundle results are ignored; only the overall outcome below decides the final
            // state.
            @Override
            public void onBundleCompleted(String pBundleCode, Exception pException) {
            }

            @Override
            public void onBundlesCompleted(Exception pException, boolean pExceptionLogoutInvolved) {
                // A logout-related failure takes precedence over any other outcome and passes the
                // exception's message to LogoutManager.
                if(pExceptionLogoutInvolved) {
                    notifyStatusUpdate(AEventInfoState.Type.FAILED
                            , appContext.getContext().getString(R.string.access_token_invalid), "");
                    LogoutManager.getInstance().requestLogout(pException.getMessage());
                }else {
                    if(pException != null) {
                        notifyStatusUpdate(AEventInfoState.Type.FAILED
                                , appContext.getContext().getString(R.string.error_in_syncing_items)
                                , pException.getMessage());
                    }else {
                        // Success is the only outcome here that chains into the offline action
                        // sync.
                        notifyStatusUpdate(AEventInfoState.Type.COMPLETED
                                , appContext.getContext().getString(R.string.sync_items_completed)
                                , "");

                        // initiate sync offline action
                        if(!TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.OFFLINE)) {
                            TSOfflineActionEngine.getInstance().initiateSync(appContext);
                        }
                    }
                }
                notifyEventCompleted();
            }
        });
    }

    @Override
    protected boolean validate() {
        return true;
    }

    @Override
    protected void eventQueued() {
    }

    @Override
    protected void eventExpiring() {

    }

    @Override
    protected void eventForceRejected() {
    }

    @Override
    protected int getTrackerTimeout() {
        return -1;
    }

    /**
     * Updates the shared info state in place and then broadcasts it, so listeners see the message
     * passed in.
     */
    private void notifyStatusUpdate(AEventInfoState.Type pType
            , String pMessage, String pMessageDetail){
        this.eventInfo.getState().update(pType, pMessage, pMessageDetail);
        this.notifyEventNotification();
    }
}
