package com.valnoro.tasksys.tasksys.buckets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.valnoro.common.context.events.ActionMediaUpdate;
import com.valnoro.common.context.events.IOfflineContextManagerListener;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.context.events.AEvent;
import com.valnoro.tasksys.context.events.AEventEngine;
import com.valnoro.tasksys.context.events.AEventInfo;
import com.valnoro.tasksys.context.events.AEventInfoState;
import com.valnoro.tasksys.databinding.ViewBucketSyncStatusBinding;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TSOfflineContextEventManager;
import com.valnoro.tasksys.tasksys.tasks.actions.offline.TSOfflineActionRequestor;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Status strip for sync progress. It shows the title of a tracked bucket or bundle sync event, or
 * a message about pending offline actions. It is visible only while an event is tracked or offline
 * actions are pending.
 */
public class BucketSyncStatusLayout extends LinearLayout {
    // User interface
    private ViewBucketSyncStatusBinding mBinding;

    /**
     * Holds unfinished sync events keyed by event name, so an event queued again under the same
     * name replaces its entry instead of adding one. It is concurrent because it is read and
     * written both from a background thread and from engine callbacks.
     */
    private ConcurrentHashMap<String, AEventInfo> mEventHistory;
    /**
     * These counts are written by findPendingActionCount, which can run on a background thread or
     * on an engine callback thread.
     */
    private volatile int pendingActionCount;
    private volatile int locLookupActionCount;
    /**
     * Bound to the looper of the thread that constructs the view. All text and visibility changes
     * are posted through it, never applied directly.
     */
    private Handler mHandler;

    // Listeners
    private AEventEngine.AEventEngineListener mBucketBundleEventListener;
    private AEventEngine.AEventEngineListener mOfflineEventListener;
    private TSOfflineActionRequestor.TSOfflineCachingListener mOfflineActionCachingListener;
    private AEventEngine.AEventNotificationListener mSyncNotificationListener;
    private IOfflineContextManagerListener mOfflineContextListener;

    // Constants
    private static final String TAG = "ash_bucket_status";

    /**
     *
     * Constructor
     *
     * @param context
     */
    public BucketSyncStatusLayout(Context context) {
        super(context);
        initialize(context);
    }

    public BucketSyncStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**************************************
     *
     * Attach the sync status view to the parent
     *
     * The visibility is handled by setupUIComponents() which determined by if
     * events exist
     *
     */
    @Override
    protected void onAttachedToWindow() {
        // The history is seeded from the last known engine events before any listener is
        // registered. Events after that arrive through the listeners. BUCKET_SYNC and BUNDLE_SYNC
        // share the same listener objects and the same history map.
        super.onAttachedToWindow();

        // Events that completed while detached were never reported, so their entries are dropped
        for (AEventInfo info : mEventHistory.values()) {
            if (info.getState().getType() == AEventInfoState.Type.COMPLETED) {
                mEventHistory.remove(info.getName());
            }
        }

        // Setup UI components
        setupUIComponents();

        // Registers for update by the bucket sync event
        TSEventEngineManager.getInstance().registerToEventNotifier(TSEventEngineManager.EngineType.BUCKET_SYNC, mSyncNotificationListener);
        TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC, mBucketBundleEventListener);

        // Registers for update by the bundle sync event
        TSEventEngineManager.getInstance().registerToEventNotifier(TSEventEngineManager.EngineType.BUNDLE_SYNC, mSyncNotificationListener);
        TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.BUNDLE_SYNC, mBucketBundleEventListener);

        // Registers for the offline event engine
        TSEventEngineManager.getInstance().registerToEventEngineListener(TSEventEngineManager.EngineType.OFFLINE, mOfflineEventListener);
        // Every registration here has a matching unregistration in onDetachedFromWindow. Adding
        // one without the other leaves that listener registered after the view is detached.
        TSOfflineActionRequestor.registerCachingListener(mOfflineActionCachingListener);

        // Register for changes in the Offline context
        TSOfflineContextEventManager.getInstance().registerListener(mOfflineContextListener);

        // Reads the pending count off the UI thread. It only changes the text if no sync event is
        // tracked by the time the count returns.
        findPendingActionCountInBackground();
    }

    /**************************************
     *
     * Detach from the parent view
     *
     */
    @Override
    protected void onDetachedFromWindow() {
        // The listener objects are created once in initialize. Repeated attach and detach cycles
        // therefore register and unregister the same instances.
        super.onDetachedFromWindow();
        TSEventEngineManager.getInstance().unregisterFromEventNotifier(TSEventEngineManager.EngineType.BUCKET_SYNC, mSyncNotificationListener);
        TSEventEngineManager.getInstance().unregisterFromEventEngineListener(TSEventEngineManager.EngineType.BUCKET_SYNC, mBucketBundleEventListener);

        TSEventEngineManager.getInstance().unregisterFromEventNotifier(TSEventEngineManager.EngineType.BUNDLE_SYNC, mSyncNotificationListener);
        TSEventEngineManager.getInstance().unregisterFromEventEngineListener(TSEventEngineManager.EngineType.BUNDLE_SYNC, mBucketBundleEventListener);

        TSEventEngineManager.getInstance().unregisterFromEventEngineListener(TSEventEngineManager.EngineType.OFFLINE, mOfflineEventListener);

        TSOfflineActionRequestor.unregisterCachingListener(mOfflineActionCachingListener);

        TSOfflineContextEventManager.getInstance().unregisterListener(mOfflineContextListener);
    }

    /**************************************
     *
     * Perform initialization
     *
     * @param context
     */
    private void initialize(Context context) {
        // Construct a handler for running stuff on the ui thread
        mHandler = new Handler();

        // Ensure that the event history is synchronized
        mEventHistory = new ConcurrentHashMap<>();

        // Inflate the view
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_bucket_sync_status, this, true);

        // Event listener for changes in the bucket bundle sync engine
        mBucketBundleEventListener = new AEventEngine.AEventEngineListener() {
            @Override
            public void onEventRequested(AEvent event) {
                // Do nothing
            }

            @Override
            public void onEventQueued(AEvent event) {
                // Events without info are not tracked and do not affect visibility.
                AEventInfo info = event.getEventInfo();
                if(info != null) {
                    mEventHistory.put(info.getName(), info);
                    updateVisibility();
                }
            }

            @Override
            public void onEventStarted(AEvent event) {
                // Do nothing
            }

            // Only COMPLETED events leave the history. A finished event in any other state stays
            // tracked and keeps the view visible.
            @Override
            public void onEventFinished(AEvent event) {
                AEventInfo info = event.getEventInfo();
                if(info != null) {
                    // Remove the status if it completed
                    if(info.getState().getType() == AEventInfoState.Type.COMPLETED) {
                        mEventHistory.remove(info.getName());

                        // If there is any other event in the list, then
                        // show that title
                        for(AEventInfo infoEntry: mEventHistory.values()) {
                            updateSyncStatus(infoEntry.getState().getTitle());
                            break;
                        }

                        // Determine the right message in case no bucket bundles are syncing
                        if(mEventHistory.isEmpty()){
                            // With no pending actions this returns an empty string, which clears
                            // the text before the view hides.
                            updateSyncStatus(getPendingActionDisplayMessage(false));
                        }

                        updateVisibility();
                    }
                }
            }
        };

        // Event listener for changes in the last bucket bundle sync-ed
        mSyncNotificationListener = new AEventEngine.AEventNotificationListener() {
            // Only the text changes here; the history and visibility are left untouched.
            @Override
            public void eventNotification(AEventInfo info) {
                // Update the status with the title
                updateSyncStatus(info.getState().getTitle());
            }
        };

        // Event listener for changes in the last offline sync-ed
        mOfflineEventListener = new AEventEngine.AEventEngineListener() {
            @Override
            public void onEventRequested(AEvent event) {

            }

            @Override
            public void onEventQueued(AEvent event) {

            }

            @Override
            public void onEventStarted(AEvent event) {
                // The offline engine is running at this point, so pending actions get the syncing
                // form of the message unless a sync event title is shown.
                if (mEventHistory.isEmpty()) {
                    updateSyncStatus(getPendingActionDisplayMessage(false));
                }
            }

            @Override
            public void onEventFinished(AEvent event) {
                // Recounts synchronously on the callback's thread, so the checks below use fresh
                // counts.
                findPendingActionCount();

                // Actions still pending after a run get the failed form. The syncing form is used
                // instead if the engine still reports running or location lookups remain.
                if (pendingActionCount > 0) {
                    // Tell the user there are some failed offline actions and try
                    // again later.
                    updateSyncStatus(getPendingActionDisplayMessage(true));
                } else {
                    // Display status in accordance to the bucket bundle event engine
                    for(AEventInfo infoEntry: mEventHistory.values()){
                        updateSyncStatus(infoEntry.getState().getTitle());
                        break;
                    }
                }

                updateVisibility();
            }
        };

        // Event listener for changes in the offline cache
        mOfflineActionCachingListener = new TSOfflineActionRequestor.TSOfflineCachingListener() {
            @Override
            public void onOfflineActionCached(TSOfflineAction action) {
                // Each cached action starts a new counting thread.
                findPendingActionCountInBackground();
            }
        };

        // Listener to the context manager
        mOfflineContextListener = new IOfflineContextManagerListener() {
            @Override
            public void onActionsAdded(List<TSOfflineAction> actions) {
                // Ignore the change
            }

            @Override
            public void onActionsDeleted(List<Long> actionIds) {
                // Ignore the change
            }

            @Override
            public void onActionsStateUpdated(List<TSOfflineAction> actions) {
                // Ignore the change
            }

            @Override
            public void onActionsTaskIdsUpdated(List<TSOfflineAction> actions) {
                // Ignore the change
            }

            @Override
            public void onActionsLocationInfoUpdated(List<TSOfflineAction> actions) {
                // Ignore the update
            }

            @Override
            public void onActionsLastAttemptErrorUpdated(List<TSOfflineAction> actions) {
                // Ignore the changes
            }

            @Override
            public void onActionsLocLookupStatusUpdated(List<TSOfflineAction> actions) {
                // Ignore the changes
            }

            @Override
            public void onActionsMediaDeleted(List<Long> mediaIds) {
                // Ignore the update
            }

            @Override
            public void onActionsMediaAdded(List<TSActionMedia> actionMedia) {
                // Ignore the update
            }

            @Override
            public void onActionsMediaUpdated(List<ActionMediaUpdate> actionMediaUpdates) {
                // Ignore the update
            }

            @Override
            public void onActionsMediaSyncAttemptUpdated(List<TSActionMedia> actionMedia) {
                // Ignore the update
            }

            @Override
            public void onActionsMediaGuidUpdated(List<TSActionMedia> actionMedia) {
                // Ignore the update
            }

            @Override
            public void onActionsMediaProgressUpdated(List<TSActionMedia> actionMedia) {
                // Ignore the update
            }
        };
    }

    /**************************************
     *
     * Ensure that the proper state information is pulled and set to the ui
     *
     */
    private void setupUIComponents() {
        // Determine if we have a compatible event
        TSEventEngineManager eventEngine = TSEventEngineManager.getInstance();
        // BUNDLE_SYNC is checked only when BUCKET_SYNC has no unfinished last event, so at most
        // one event is seeded. If neither has one, nothing changes here and the background count
        // decides the text and visibility.
        AEventInfo eventInfo = eventEngine.getLastEventInfo(TSEventEngineManager.EngineType.BUCKET_SYNC);
        if(null != eventInfo && eventInfo.getState().getType() != AEventInfoState.Type.COMPLETED) {
            // Store the event history
            mEventHistory.put(eventInfo.getName(), eventInfo);

            // Update the status and visibility
            updateSyncStatus(eventInfo.getState().getTitle());
            updateVisibility();
        } else {
            eventInfo = eventEngine.getLastEventInfo(TSEventEngineManager.EngineType.BUNDLE_SYNC);
            if (null != eventInfo && eventInfo.getState().getType() != AEventInfoState.Type.COMPLETED) {
                // Store the event history
                mEventHistory.put(eventInfo.getName(), eventInfo);

                // Update the status and visibility
                updateSyncStatus(eventInfo.getState().getTitle());
                updateVisibility();
            }
        }
    }

    /**
     *
     * Find the number of pending actions in a different thread, and refresh the UI
     *
     */
    private void findPendingActionCountInBackground() {
        // Uses a fresh, unpooled thread per call. Its UI effects still go through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                findPendingActionCount();
                // While any sync event is tracked, the text belongs to event titles, not to the
                // pending count.
                if( mEventHistory.isEmpty() ){
                    updateSyncStatus(getPendingActionDisplayMessage(false));
                    updateVisibility();
                }
            }
        }).start();
    }

    /**
     *
     * Find the pending actions count
     *
     */
    private void findPendingActionCount(){
        // Both counts feed getPendingActionDisplayMessage. Location lookups alone select the
        // syncing form but do not make the view visible.
        setLocLookupActionCount( TSOfflineContext.getInstance().getLocationLookupCount() );
        setPendingActionCount( TSOfflineContext.getInstance().getCount() );
    }

    /**
     *
     * Update the visibility based on the pending action and latest events count
     *
     */
    private void updateVisibility(){
        // Visible if at least one event is tracked or at least one offline action is pending. For
        // example, 0 events and 2 pending actions means visible.
        setupVisibility(mEventHistory.size() > 0 || pendingActionCount > 0);
    }

    /**************************************
     *
     * Set the correct visibility for the element
     *
     */
    private void setupVisibility(final boolean status) {
        // Must happen on ui thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Update the visibility
                setVisibility(status ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     *
     * Set the pending action count
     *
     * @param count
     */
    private void setPendingActionCount(int count){
        pendingActionCount = count;
    }

    /**
     *
     * Set the location Lookup action count
     *
     * @param count
     */
    private void setLocLookupActionCount(int count){
        locLookupActionCount = count;
    }

    /**
     *
     * Get the correct message to be displayed from the sync actions
     *
     * @param hasFailedActions
     * @return
     */
    private String getPendingActionDisplayMessage(boolean hasFailedActions){
        // Zero or negative pending counts yield an empty message.
        String message = "";
        if( pendingActionCount > 0 ){
            // The count picks the resource and is also the format argument. For example, 1 uses
            // R.string.action and 3 uses R.string.actions.
            String pendingActionsStr = getContext().getString( pendingActionCount > 1 ? R.string.actions : R.string.action, pendingActionCount );
            // Running engine or outstanding location lookups take precedence over
            // hasFailedActions.
            if( TSEventEngineManager.getInstance().isEventEngineRunning(TSEventEngineManager.EngineType.OFFLINE) || locLookupActionCount > 0 ){
                // Built as the syncing string, a space, the counted phrase, and a trailing U+2026
                // ellipsis character.
                message = getContext().getString(R.string.syncing) + " " + pendingActionsStr + "\u2026";
            }else {
                if (hasFailedActions) {
                    message = getContext().getString(R.string.failed_to_sync) + " " + pendingActionsStr;
                } else {
                    message = getContext().getString(R.string.waiting_to_be_sync) + " " + pendingActionsStr;
                }
            }
        }
        return message;
    }

    /**
     *
     * Update the status text with the given text
     *
     * @param text
     */
    private void updateSyncStatus(final String text) {
        // Set the status text by changing on the ui thread
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // mBinding is assigned in initialize before any listener exists, so it is set
                // whenever this runs.
                mBinding.syncStatus.setText(text);
            }
        });
    }
}
