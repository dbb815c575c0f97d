/*
 * Fetches bundle changes for one bucket through BundleServices, applies them to the bucket and
 * then hands off to per-bundle sync. The constructor can mark the bucket unsynced, which is what
 * lets validate pass, and a successful response marks it synced again. The response is applied in
 * order: cache reset or deletions, changed bundles, created bundles, an automatic current bundle
 * when the network profile reports isDcMode, and then a single observer notification. Afterwards a
 * SyncBucketBundleEvent is queued for the current bundle. If none can be obtained, the offline
 * action sync is started directly.
 */
package com.valnoro.tasksys.tasksys.context.event;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.model.job.actions.PriorityType;
import com.valnoro.common.model.tasksys.bundle.ASyncBundlesResponse;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.common.webservice.api.tasksys.BundleServices;
import com.valnoro.tasksys.LogoutManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventInfo;
import com.valnoro.tasksys.context.events.AEventInfoState;
import com.valnoro.tasksys.tasksys.context.DummyTaskLoaderFactory;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TaskContextEventAggregator;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.tasks.actions.offline.TSOfflineActionEngine;

public class SyncBucketEvent extends AEvent {
    private static final Integer PRIORITY = 2;
    /**
     * This field is read by isAlreadyExist on other instances. Its id is both the duplicate key
     * and the event info id.
     */
    public ABucket bucket;
    /**
     * Passed to syncBundles as given. How the bucket is rebuilt is decided by the response's
     * isCacheReset, not by this flag.
     */
    private boolean resetCache;

    @Override
    public boolean isAlreadyExist(AEvent pEvent, boolean equal) {
        // Two sync events for the same bucket id count as duplicates, whatever their reset flags.
        return pEvent instanceof SyncBucketEvent
                && ((SyncBucketEvent) pEvent).bucket.id.equals(this.bucket.id);
    }

    /**
     * @param pUpdateLastRecord marks the bucket as unsynced.
     */
    public SyncBucketEvent(ApplicationContext pAppContext, ABucket pBucket
            , boolean pUpdateLastRecord, boolean pResetCache) {
        super(pAppContext);
        this.bucket = pBucket;
        this.resetCache = pResetCache;
        this.eventInfo = new AEventInfo(this.getClass().getName(), pBucket.id,
                new AEventInfoState(AEventInfoState.Type.INITIALISE,
                        pAppContext.getContext().getString(R.string.init_sync_bundles_msg), "")
                , PriorityType.Default.getLightColor());
        // Clearing the synced flag is what makes validate return true. Without it, a bucket
        // already marked synced fails validation.
        if(pUpdateLastRecord)
            this.bucket.setSynced(false);
    }

    @Override
    public Integer getEventPriority() {
        return PRIORITY;
    }

    @Override
    public void performEvent(final EventListener pListener) {
        super.performEvent(pListener);
        notifyStatusUpdate(AEventInfoState.Type.PROCESSING
                , this.appContext.getContext().getString(R.string.syncing_bundles_dots), "");
        BundleServices.syncedBundleServicesListener vListener = new BundleServices.syncedBundleServicesListener() {
            @Override
            public void onSuccess(ASyncBundlesResponse pASyncBundleResponse) {
                if (pASyncBundleResponse == null)
                    throw new NullPointerException("Sync Bundle response can't be null.");
                final TaskContextEventAggregator vContextEventAggregator
                        = new TaskContextEventAggregator(TaskContextEventManager.getInstance());

                // A cache reset empties the whole bucket, so the deleted list is applied only in
                // the incremental case. Either way, changes go to the aggregator rather than
                // straight to observers.
                if (pASyncBundleResponse.isCacheReset())
                    bucket.clear(vContextEventAggregator);
                else
                    bucket.removeBundles(pASyncBundleResponse.deletedBundles, vContextEventAggregator);

                TSOfflineContext vOfflineContext = TSOfflineContext.getInstance();
                // Changed and created bundles go through the same addUpdateBundles call with this
                // DummyTaskLoaderFactory. DefaultTaskLoaderFactory is used only by the
                // SyncBucketBundleEvent queued afterwards.
                DummyTaskLoaderFactory pDummyFactory = new DummyTaskLoaderFactory();

                if(!pASyncBundleResponse.changedBundles.isEmpty())
                    bucket.addUpdateBundles(pASyncBundleResponse.changedBundles
                            , vOfflineContext, pDummyFactory, vContextEventAggregator);

                if(!pASyncBundleResponse.createdBundles.isEmpty())
                    bucket.addUpdateBundles(pASyncBundleResponse.createdBundles
                            , vOfflineContext, pDummyFactory, vContextEventAggregator);

                // The bucket picks its own current bundle only when the network profile reports
                // isDcMode; otherwise the current bundle is not touched here.
                if (StaticContext.getNetworkProfile(appContext.getContext()).isDcMode()) {
                    bucket.autoSetCurrentBundle(pDummyFactory, vContextEventAggregator);
                }
                // One notification after all the edits, so observers get the bucket's final bundle
                // set rather than each intermediate step.
                vContextEventAggregator.notifyObservers();

                // The bucket is marked synced before COMPLETED is reported, so a new event for it
                // now fails validate unless it clears the flag again.
                bucket.setSynced(true);
                notifyStatusUpdate(AEventInfoState.Type.COMPLETED
                        , appContext.getContext().getString(R.string.sync_bundles_complete_msg), "");

                // trigger sync bundle event for current bundle
                bucket.tryGetCurrentBundle().getResult(new IObjectResult<ABundle>() {
                    @Override
                    public void success(ABundle aBundle) {
                        // Queued with the switch flag set to false, so the bundle event only syncs
                        // the current bundle. That event's own success then starts the offline
                        // sync.
                        SyncBucketBundleEvent vBundleEvent = new SyncBucketBundleEvent(appContext
                                , bucket, aBundle.bundleId, false);
                        TSEventEngineManager.getInstance()
                                .requestEvent(TSEventEngineManager.EngineType.BUNDLE_SYNC, vBundleEvent);
                    }

                    @Override
                    public void failed(Exception Result) {
                        // initiate sync offline action
                        if(!TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.OFFLINE)) {
                            // With no current bundle there is no bundle event to chain the offline
                            // sync from, so it is started here, again only if the OFFLINE engine
                            // is not running.
                            TSOfflineActionEngine.getInstance().initiateSync(appContext);
                        }
                    }
                });
                // Completion is reported right after the current bundle is requested, not from
                // inside either result callback.
                SyncBucketEvent.this.notifyEventCompleted();
            }

            @Override
            public void onFailure(Exception pException) {
                notifyStatusUpdate(AEventInfoState.Type.FAILED
                        , appContext.getContext().getString(R.string.fail_sync_bundles_msg)
                        , pException.getMessage());
                notifyEventCompleted();
            }

            @Override
            public void onForceLogout(Exception pException) {
                notifyStatusUpdate(AEventInfoState.Type.FAILED
                        , appContext.getContext().getString(R.string.access_token_invalid)
                        , pException.getMessage());
                // Completion is reported before the logout request, which is the reverse of the
                // order in SyncBucketBundleEvent.
                notifyEventCompleted();
                LogoutManager.getInstance().requestLogout(pException.getMessage());
            }
        };
        BundleServices vBundleServices = new BundleServices();
        // The listener is built first because syncBundles reports through it. The logged-in
        // profile is read at the moment of this call.
        vBundleServices.syncBundles(this.appContext, this.bucket
                , StaticContext.tryGetLoggedInUserProfile(), resetCache, vListener);
    }

    @Override
    protected boolean validate() {
        // The event runs only for an unsynced bucket; see pUpdateLastRecord in the constructor.
        return !this.bucket.isSynced();
    }

    private void notifyStatusUpdate(AEventInfoState.Type pType
            , String pMessage, String pMessageDetail){
        this.eventInfo.getState().update(pType, pMessage, pMessageDetail);
        this.notifyEventNotification();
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
}
