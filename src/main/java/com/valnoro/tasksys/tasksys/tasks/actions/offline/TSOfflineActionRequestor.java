/*
 * Decides what happens to a newly created action and to actions replayed from the offline store.
 * request either caches an action marked available offline and raises an offline event for it, or
 * sends it online at once. requestOffline skips the decision and raises the event straight away.
 * Before sending online, media files are uploaded and their references injected into the request.
 * Then TSOfflineActionMap runs the call matching the action's type, and the result updates the
 * task context. A missing action location is fetched first, and the service or event call then
 * runs on a new thread.
 */
package com.valnoro.tasksys.tasksys.tasks.actions.offline;

import android.location.Location;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.actions.ATaskActionResponse;
import com.valnoro.common.model.tasksys.actions.wizard.ActionWizardFileCache;
import com.valnoro.common.model.tasksys.bundle.ASyncBundlesResponse;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.context.offline.IFileUploaderFactory;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineContext;
import com.valnoro.common.model.user.AGeoAccuracy;
import com.valnoro.common.utility.CurrentLocation;
import com.valnoro.common.utility.Log;
import com.valnoro.tasksys.tasksys.context.ActionMediaUploaderFactory;
import com.valnoro.tasksys.tasksys.context.TSEventEngineManager;
import com.valnoro.tasksys.tasksys.context.TSOfflineContextEventAggregator;
import com.valnoro.tasksys.tasksys.context.TSOfflineContextEventManager;
import com.valnoro.tasksys.tasksys.context.TaskContextEventAggregator;
import com.valnoro.tasksys.tasksys.context.TaskContextEventManager;
import com.valnoro.tasksys.tasksys.context.event.TSOfflineActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TSOfflineActionRequestor {

    /**
     * A static list shared by every requestor; every successful cache call notifies these
     * listeners, whichever instance did the caching.
     */
    @Deprecated
    private static ArrayList<TSOfflineCachingListener> cachingListeners = new ArrayList();

    @Deprecated
    public static boolean registerCachingListener(TSOfflineCachingListener cachingListener){
        // Null and already registered listeners are refused with false, so one listener is never
        // notified twice for the same action.
        if (cachingListener == null
            || cachingListeners.contains(cachingListener)) return false;
        return cachingListeners.add(cachingListener);
    }

    @Deprecated
    public static boolean unregisterCachingListener(TSOfflineCachingListener cachingListener){
        // Returns false when the listener was never registered.
        return cachingListeners.remove(cachingListener);
    }

    @Deprecated
    private static void notifyCachingListener(TSOfflineAction offlineAction){
        for (TSOfflineCachingListener listener: cachingListeners){
            listener.onOfflineActionCached(offlineAction);
        }
    }

    /**
     * All three callbacks are optional for the caller; every call site checks the listener for
     * null before use.
     */
    public interface TSOfflineActionRequestorListener {
        void onSuccess();
        void onFailure(Exception e);
        void onLogout(Exception e);
    }

    private ApplicationContext appContext;
    private TSOfflineActionRequestorListener listener;

    /**
     * The listener may be null, as the sync engine passes, in which case outcomes are only visible
     * through context updates and logs.
     */
    public TSOfflineActionRequestor(ApplicationContext appContext, TSOfflineActionRequestorListener listener){
        this.appContext = appContext;
        this.listener = listener;
    }

    /**
     * Entry point for a new action with its media; the media list is needed on the online path,
     * where each item is uploaded before the call.
     */
    public void request(TSOfflineAction offlineAction, List<TSActionMedia> mediaList){
        takeActionDecision(offlineAction, mediaList);
    }

    /**
     * Used for actions already in the offline store, so no caching or media upload happens here.
     */
    public void requestOffline(TSOfflineAction offlineAction){
        performOffline(offlineAction);
    }

    private void takeActionDecision(TSOfflineAction offlineAction, List<TSActionMedia> mediaList){
        // The action's own offline setting decides the route: when true it is cached and replayed
        // through the event engine, otherwise it must reach the server now.
        if (offlineAction.getTaskAction().actionSettings.availableOffline){
            cacheAction(offlineAction, mediaList);
        } else {
            locationValidatedActionOnline(offlineAction, mediaList);
        }
    }

    //region PERFORM OFFLINE
    private void performOffline(TSOfflineAction offlineAction){
        // The offline engine receives the action as an event; the result of that work is not
        // reported to this requestor's listener.
        TSOfflineActionEvent actionEvent = new TSOfflineActionEvent(appContext, offlineAction);
        TSEventEngineManager.getInstance().requestEvent(TSEventEngineManager.EngineType.OFFLINE, actionEvent);
    }
    //endregion

    //region PERFORM ONLINE
    private void locationValidatedActionOnline(final TSOfflineAction offlineAction, final List<TSActionMedia> mediaList){
        // A still-valid location lets the stored request go out as is; otherwise a fresh location
        // must be folded into the request first.
        if (offlineAction.isLocationValid()){//location validation time is still alive, perform online
            performOnline(offlineAction, mediaList);
        } else {
            CurrentLocation.requestActionLocationUpdate(appContext, new CurrentLocation.CurrentLocationListener() {
                @Override
                public void onTrackingCompleted(final Location location, final HashMap<AGeoAccuracy.AGeoAccuracyStatus, String> errorInfo) {
                    // The location callback hands the request building and service call to a new
                    // thread, so that work and any failure are reported from there.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // The request is rebuilt from the new location and any accuracy
                                // errors, replacing the stored one before performOnline reads it.
                                JSONObject location_action_request = TSOfflineContext.getLocationUpdateRequest(location, errorInfo, offlineAction);
                                offlineAction.setRequest(location_action_request);
                                performOnline(offlineAction, mediaList);
                            }catch (Exception e){
                                e.printStackTrace();
                                // Failures while building the request or starting the call end
                                // here as onFailure.
                                if (listener != null) listener.onFailure(e);
                            }
                        }
                    }).start();
                }
            });
        }
    }

    private void performOnline(final TSOfflineAction offlineAction, final List<TSActionMedia> mediaList) {
        // Each media item gets its own uploader from this factory and is started at once;
        // onProcessFinished below is where the result is acted on, and the per-file callback is
        // left empty.
        ActionMediaUploaderFactory fileUploaderFactory = new ActionMediaUploaderFactory();

        //request uploading files
        for (TSActionMedia media: mediaList) {
            fileUploaderFactory.createFileUploader(media).uploadFile(appContext);
        }

        fileUploaderFactory.registerCompletionListener(new IFileUploaderFactory.IFileUploadFactoryListener<TSActionMedia>() {
            @Override
            public void onProcessFinished(Exception e, boolean isLogout) {
                // An upload error stops the action from being sent; isLogout chooses between the
                // logout and failure callbacks.
                if (e != null){
                    if (listener != null){
                        if (isLogout) listener.onLogout(e);
                        else listener.onFailure(e);
                    }
                } else {
                    //inject the referenced files to the action request
                    offlineAction.injectMediaRefInsideRequest(mediaList);

                    // Reached only when uploads finished without error, after the media references
                    // have been written into the request, so the service sees the uploaded file
                    // references.
                    TSOfflineActionMap actionMap = new TSOfflineActionMap(appContext, offlineAction);
                    // Only TASK, LOCATION and SHIFT have services; any other type reaches the
                    // default branch and is reported as a failure naming the type.
                    switch (offlineAction.getType()){
                        case TASK:
                            actionMap.executeTaskAction(new TSOfflineActionMap.Listener<ATaskActionResponse>() {
                                @Override
                                public void onActionSuccess(ATaskActionResponse response) {
                                    // Task responses update the context through the two-argument
                                    // overload with true, unlike the bundle responses of location
                                    // and shift actions.
                                    TaskContextEventManager.getInstance().updateContext(response, true);
                                    if (listener != null) listener.onSuccess();
                                }

                                @Override
                                public void onActionError(Exception error) {
                                    if (listener != null) listener.onFailure(error);
                                }

                                @Override
                                public void onActionLogout(Exception error) {
                                    if (listener != null) listener.onLogout(error);
                                }
                            });
                            break;
                        case LOCATION:
                            actionMap.executeLocationAction(new TSOfflineActionMap.Listener<ASyncBundlesResponse>() {
                                @Override
                                public void onActionSuccess(ASyncBundlesResponse response) {
                                    TaskContextEventManager.getInstance().updateContext(response);
                                    if (listener != null) listener.onSuccess();
                                }

                                @Override
                                public void onActionError(Exception error) {
                                    if (listener != null) listener.onFailure(error);
                                }

                                @Override
                                public void onActionLogout(Exception error) {
                                    if (listener != null) listener.onLogout(error);
                                }
                            });
                            break;
                        case SHIFT:
                            actionMap.executeShiftAction(new TSOfflineActionMap.Listener<ASyncBundlesResponse>() {
                                @Override
                                public void onActionSuccess(ASyncBundlesResponse response) {
                                    TaskContextEventManager.getInstance().updateContext(response);
                                    if (listener != null) listener.onSuccess();
                                }

                                @Override
                                public void onActionError(Exception error) {
                                    if (listener != null) listener.onFailure(error);
                                }

                                @Override
                                public void onActionLogout(Exception error) {
                                    if (listener != null) listener.onLogout(error);
                                }
                            });
                            break;
                        default:
                            // Example: a type with no branch above gives "Offline action type [X]
                            // doesn't match any API execution services" through onFailure.
                            if (listener != null) listener.onFailure(new JResponseError("Offline action type [" + offlineAction.getType() + "] doesn't match any API execution services"));
                    }
                }
            }

            @Override
            public void onFileUploadCompleted(TSActionMedia file, Exception error) {

            }
        });
    }
    //endregion

    //region CACHE ACTION
    private void cacheAction(final TSOfflineAction offlineAction, List<TSActionMedia> mediaList){
        // Collects offline-store changes made while caching so observers hear of them in one
        // notification later in this method.
        TSOfflineContextEventAggregator contextEventAggregator = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());

        // Set to true only once the action is stored, its tasks or point are updated and their
        // observers notified; any other outcome takes the removal path below.
        boolean cacheCompleted = false;

        // add offline action context
        if (TSOfflineContext.getInstance().addOfflineAction(offlineAction, mediaList, contextEventAggregator)) {
            // This runs only when the offline store accepted the action.
            try {
                TaskContextEventAggregator taskContextEventAggregator = new TaskContextEventAggregator(TaskContextEventManager.getInstance());

                switch (offlineAction.getType()) {
                    case TASK:
                        // Tasks touched by the action are locked in the task context while it
                        // waits in the offline store.
                        TaskSysContext.getInstance().lockTasks(offlineAction.getTaskIdsArray(), true, taskContextEventAggregator);
                        break;
                    case LOCATION:
                        // A location action updates its point's lifecycle state, with the offline
                        // store passed in to the call.
                        TaskSysContext.getInstance().updatePointLifeCycleState(offlineAction.getReferenceId(), TSOfflineContext.getInstance(), taskContextEventAggregator);
                        break;
                    default:
                        // Other types, such as SHIFT, cannot be cached; the exception is caught
                        // below, leaving cacheCompleted false so the action is removed from the
                        // store again.
                        throw new JResponseError("Offline action type [" + offlineAction.getType() + "] caching not supported");
                }

                taskContextEventAggregator.notifyObservers();
                cacheCompleted = true;
            } catch (Exception e){
                e.printStackTrace();
                Log.e(e.getMessage() + "At cacheAction(...) of TSOfflineActionRequestor");
            }
        }

        //let's inform successful/failure caching state to the caller
        if (cacheCompleted){
            // With a valid location the offline event is raised now; otherwise the action is
            // marked as waiting for a location and the event is raised only after a location
            // arrives.
            if (offlineAction.isLocationValid()){ //location validation time is still alive, perform offline
                performOffline(offlineAction);
            } else {

                //update location valid waiting state
                TSOfflineContext.getInstance().updateLocationLookupStatus(offlineAction.getId(), true, contextEventAggregator);

                //request for new location
                CurrentLocation.requestActionLocationUpdate(appContext, new CurrentLocation.CurrentLocationListener() {
                    @Override
                    public void onTrackingCompleted(final Location location, final HashMap<AGeoAccuracy.AGeoAccuracyStatus, String> errorInfo) {
                        // The new location is stored and published on a new thread, then the
                        // offline event is raised there, so the caller's success callback below
                        // can come first.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("Location Request: " + location + " Error Info: " + errorInfo);
                                //update the lookup status with location info.
                                TSOfflineContextEventAggregator aggregator = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());
                                // The location and error info are saved with the lookup flag set
                                // back to false, so a later sync run no longer skips this action.
                                TSOfflineContext.getInstance().updateLocationInfo(offlineAction.getId(), location, errorInfo, false, aggregator);
                                aggregator.notifyObservers();
                                //perform offline action
                                performOffline(offlineAction);
                            }
                        }).start();
                    }
                });
            }

            // The cached action is announced before the offline-store changes, including a new
            // waiting flag, are published to observers.
            notifyCachingListener(offlineAction);
            contextEventAggregator.notifyObservers();
            // Success here means the action was cached; the offline event or the location lookup
            // may still be pending.
            if (listener != null) listener.onSuccess();
        } else {
            //remove offline action from the offline cache
            TSOfflineContextEventAggregator aggregator = new TSOfflineContextEventAggregator(TSOfflineContextEventManager.getInstance());
            // The action is removed from the offline store, with the wizard file cache passed in,
            // so a half-cached action does not remain there for a later sync run.
            TSOfflineContext.getInstance().removeOfflineAction(offlineAction.getId(), ActionWizardFileCache.getInstance(), aggregator);
            // The caller gets a generic retry message; the actual cause was only logged above.
            if (listener != null) listener.onFailure(new JResponseError("Error in performing action. Please try again."));
        }
    }
    //endregion

    @Deprecated
    public interface TSOfflineCachingListener {
        void onOfflineActionCached(TSOfflineAction offlineAction);
    }

}
