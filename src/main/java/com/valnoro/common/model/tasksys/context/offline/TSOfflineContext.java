/*
 * Keeps an in-memory, insertion-ordered cache of the logged-in user's offline actions, keyed by
 * action id and filled once from the database when getInstance is first called. Every mutating
 * method checks that the action is cached, writes the change through OfflineActionStorage, and
 * only when that write succeeds updates the cached TSOfflineAction and notifies the supplied
 * IOfflineContextEvent listener. Location updates rebuild the stored request JSON from either a
 * captured fix or a combined failure status built from per-provider error messages. The public
 * instance methods, and the load inside getInstance, take the same singleton monitor.
 */
package com.valnoro.common.model.tasksys.context.offline;

import android.database.Cursor;
import android.location.Location;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.storage.OfflineActionStorage;
import com.valnoro.common.database.tables.TSOfflineActionsTable;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.AGeoCoordinate;
import com.valnoro.common.model.tasksys.actions.ATaskActionCommonRequest;
import com.valnoro.common.model.tasksys.actions.ActionCommonRequest;
import com.valnoro.common.model.tasksys.context.IOfflineActionProvider;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction.State;
import com.valnoro.common.model.tasksys.profile.AUserProfile;
import com.valnoro.common.model.user.AGeoAccuracy;
import com.valnoro.common.model.user.AGeoAccuracy.AGeoAccuracyLevel;
import com.valnoro.common.model.user.AGeoAccuracy.AGeoAccuracyStatus;
import com.valnoro.common.utility.ImageUtils;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TSOfflineContext implements IOfflineActionProvider {

    /**
     * Tag string for this class's log output.
     */
    public static final String TAG = "ash_off_context";

    /**
     * Created eagerly, so getInstance never returns null; the instance also serves as the lock for
     * the load check.
     */
    private static final TSOfflineContext ourInstance = new TSOfflineContext();

    /**
     * LinkedHashMap keeps the order in which rows were loaded or actions added, so
     * getOfflineActions returns them in that order.
     */
    private final Map<Long, TSOfflineAction> mOfflineActionsMap = new LinkedHashMap<>();
    /**
     * Set only inside the database query callback, so if the profile lookup fails it stays false
     * and the next getInstance call tries the load again; clear() resets it to force a reload.
     */
    private boolean mDBLoaded;

    public static TSOfflineContext getInstance() {
        // Locking the instance makes the check-then-load step atomic with respect to the
        // synchronized methods, which use the same monitor, so two callers cannot both start a
        // load.
        synchronized (ourInstance) {
            if (!ourInstance.isDBLoaded())
                ourInstance.loadFromDB();
        }
        return ourInstance;
    }

    /**
     * Its only caller is getInstance, which calls it only while mDBLoaded is false, so the guard
     * below trips only on a second direct call.
     */
    private synchronized void loadFromDB() {
        if (mDBLoaded)
            throw new UnsupportedOperationException("Loading Offline Actions from DB can only be performed once.");

        // Nothing happens without a logged-in profile: the empty failed branch leaves the map and
        // flag untouched.
        StaticContext.tryGetLoggedInUserProfile()
                .getResult(new IObjectResult<AUserProfile>() {
                    @Override
                    public void success(AUserProfile userProfile) {
                        final TSOfflineActionsTable offlineActionsTable = TSOfflineActionsTable.getInstance();
                        // Rows are restricted to the current user's id through the table's where
                        // clause.
                        TSDBContextManager.getContext().getData(offlineActionsTable.getTableName(),
                                offlineActionsTable.getUserWhereClause(userProfile.id, true),
                                new TSDBContextManager.DBTaskContextManagerListener() {
                                    @Override
                                    public void onQueryExecuted(Cursor cursor) {
                                        // Emptied first so the map holds exactly the rows returned
                                        // by this query, never leftovers from an earlier user.
                                        mOfflineActionsMap.clear();

                                        for (TSOfflineAction offlineAction : offlineActionsTable.getOfflineActions(cursor)) {
                                            // Each action's media list is read from the database
                                            // before the action becomes visible through the map.
                                            offlineAction.loadMediaFromDB();
                                            mOfflineActionsMap.put(offlineAction.getId(), offlineAction);
                                        }

                                        // Marked loaded only after every row is in the map.
                                        mDBLoaded = true;
                                    }
                                });
                    }

                    @Override
                    public void failed(Exception ex) {
                    }
                });
    }

    public synchronized  boolean isDBLoaded() {
        return mDBLoaded;
    }

    /**
     * After this, the next getInstance call reloads from the database, for example for a different
     * logged-in user.
     */
    public synchronized void clear() {
        mOfflineActionsMap.clear();
        mDBLoaded = false;
    }

    /**
     * A missing id yields a failed result carrying a NullPointerException instead of throwing, so
     * callers can branch on success().
     */
    public synchronized TryGetObject<TSOfflineAction> tryGetOfflineAction(long id) {
        final TSOfflineAction offlineAction = mOfflineActionsMap.get(id);
        if (offlineAction == null)
            return new TryGetObject<>(new NullPointerException("Failed to find the offline action matching the id " + id));

        return new TryGetObject<>(offlineAction);
    }

    /**
     * Throwing variant of tryGetOfflineAction: rethrows the exception stored in the failed result.
     */
    public synchronized TSOfflineAction getOfflineAction(long id) {
        final TryGetObject<TSOfflineAction> tryOfflineAction = tryGetOfflineAction(id);

        if (!tryOfflineAction.success())
            throw tryOfflineAction.getException();

        return tryOfflineAction.getObject();
    }

    /**
     * Returns a copy, so callers can iterate without holding the lock and later adds or removals
     * do not affect their list.
     */
    public synchronized List<TSOfflineAction> getOfflineActions() {
        return new ArrayList<>(mOfflineActionsMap.values());
    }

    public synchronized int getCount() {
        return mOfflineActionsMap.size();
    }

    /**
     * Counts the actions whose location-lookup flag is set; with no actions the result is 0.
     */
    public synchronized int getLocationLookupCount() {
        int locationLookupCount = 0;

        for (TSOfflineAction offlineAction : getOfflineActions()) {
            if (offlineAction.isLocationLookup())
                locationLookupCount++;
        }

        return locationLookupCount;
    }

    /**
     * All three arguments are required. The database insert happens first; only then is the action
     * cached and onActionAdded sent, and the return value is the result of adding the media.
     */
    public synchronized boolean addOfflineAction(TSOfflineAction offlineAction, List<TSActionMedia> actionMediaList, IOfflineContextEvent eventListener) {
        if (offlineAction == null)
            throw new NullPointerException("Offline action instance must be non-null for Add operation inside offline context");
        if (actionMediaList == null)
            throw new NullPointerException("Offline action media list must be non-null for Add operation inside offline context");
        if (eventListener == null)
            throw new NullPointerException("Offline context event instance must be non-null as it's used to send the add/update acknowledgement");

        final OfflineActionStorage offlineActionInserter = new OfflineActionStorage();

        // If the insert fails nothing is cached and no event is sent.
        if (offlineActionInserter.insert(offlineAction)) {
            mOfflineActionsMap.put(offlineAction.getId(), offlineAction);
            eventListener.onActionAdded(offlineAction);

            // A false result here still leaves the action stored and cached, because only the
            // media step failed.
            return offlineAction.addMedia(actionMediaList, eventListener);
        }

        return false;
    }

    /**
     * Returns false for an unknown id or a failed database removal; returns true once the row is
     * gone, whatever the media removal does.
     */
    public synchronized boolean removeOfflineAction(long id, IFileCache fileCache, IOfflineContextEvent eventListener) {
        if (fileCache == null)
            throw new NullPointerException("File cache instance must be non-null for removing media from file-system");
        if (eventListener == null)
            throw new NullPointerException("Offline context event instance must be non-null as it's used to send the removal acknowledgement");

        final TryGetObject<TSOfflineAction> tryGetOfflineAction = tryGetOfflineAction(id);
        if (!tryGetOfflineAction.success())
            return false;

        final OfflineActionStorage offlineActionRemover = new OfflineActionStorage();
        // The row is deleted before the map entry, so the cache never drops an action the database
        // still holds.
        if (offlineActionRemover.remove(Long.valueOf(id))) {
            mOfflineActionsMap.remove(Long.valueOf(id));

            eventListener.onActionDeleted(tryGetOfflineAction.getObject().getId());

            // Remove the saved media for this action
            final List<Long> mediaIds = new ArrayList<>();
            // Every media id of the removed action is gathered so removeMedia deletes all of them,
            // including their files through fileCache.
            for (TSActionMedia media : tryGetOfflineAction.getObject().getMediaList())
                mediaIds.add(media.getId());

            tryGetOfflineAction.getObject().removeMedia(mediaIds, fileCache, eventListener);

            return true;
        }

        return false;
    }

    /**
     * Records the error text inside the action's request JSON, both in storage and in the cache.
     */
    public synchronized boolean updateActionLastAttemptError(long actionId, String lastAttemptErrorString, IOfflineContextEvent eventListener) {
        if (lastAttemptErrorString == null)
            throw new NullPointerException("Action error must be non-null for update operation inside offline context");
        if (eventListener == null)
            throw new NullPointerException("Offline context event instance must be non-null as it's used to send the updates acknowledgement");

        final TryGetObject<TSOfflineAction> tryGetOfflineAction = tryGetOfflineAction(actionId);
        if (!tryGetOfflineAction.success())
            return false;

        JSONObject currentRequestJson;
        ActionCommonRequest actionCommonRequest;

        try {
            // Works on a copy parsed from the request's text, so the cached request is unchanged
            // if parsing or the database update fails.
            currentRequestJson = new JSONObject(tryGetOfflineAction.getObject().getRequest().toString());
            actionCommonRequest = new ActionCommonRequest(currentRequestJson);

            // Set the corresponding LastAttemptIssue
            actionCommonRequest.lastAttemptIssue = lastAttemptErrorString;
            // Writes the new lastAttemptIssue back into the copied JSON, which is what gets
            // stored.
            actionCommonRequest.injectLastAttemptIssue(currentRequestJson);

            final OfflineActionStorage offlineActionUpdater = new OfflineActionStorage();
            // The cached request is replaced only after the database accepts the new JSON.
            if (offlineActionUpdater.updateActionRequest(actionId, currentRequestJson)) {
                tryGetOfflineAction.getObject().setRequest(currentRequestJson);
                eventListener.onActionLastAttemptErrorUpdated(tryGetOfflineAction.getObject());

                return true;
            }

        } catch (JSONException e) {
            // A JSON parse or write failure is logged and the method returns false.
            e.printStackTrace();
            Log.e(e.getMessage() + " At updateActionLastAttemptError(...) of TSOfflineContext");
        }

        return false;
    }

    /**
     * An empty list is rejected with the same NullPointerException as a null one.
     */
    public synchronized boolean updateActionTaskIds(long actionId, List<String> taskIds, IOfflineContextEvent eventListener) {
        if (taskIds == null || taskIds.isEmpty())
            throw new NullPointerException("Offline action task ids must be non-null & non-empty for update action TaskIds operation inside offline context");
        if (eventListener == null)
            throw new NullPointerException("Offline context event instance must be non-null as it's used to send the updates acknowledgement");

        final TryGetObject<TSOfflineAction> tryGetOfflineAction = tryGetOfflineAction(actionId);
        if (!tryGetOfflineAction.success())
            return false;

        JSONObject currentRequestJson;

        try {
            currentRequestJson = new JSONObject(tryGetOfflineAction.getObject().getRequest().toString());

            // Builds one JSON array from the ids; it is written into the request and also turned
            // into the string form kept alongside it.
            final JSONArray currentTaskIdsJson = new JSONArray(taskIds);
            final String currentTaskIds = TSOfflineAction.getIdsStr(currentTaskIdsJson);

            ATaskActionCommonRequest.updateTaskIds(currentRequestJson, currentTaskIdsJson);

            final OfflineActionStorage offlineActionUpdater = new OfflineActionStorage();
            // The request and the task-ids string are stored in one call, and the cache gets both
            // only when that call succeeds.
            if (offlineActionUpdater.updateActionRequest(actionId, currentRequestJson, currentTaskIds)) {
                tryGetOfflineAction.getObject().setRequest(currentRequestJson);
                tryGetOfflineAction.getObject().setTaskIds(currentTaskIds);

                eventListener.onActionTaskIdsUpdated(tryGetOfflineAction.getObject());

                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At updateActionTaskIds(...) of TSOfflineContext");
        }

        return false;
    }

    /**
     * Storage is updated first; the cached flag and the event follow only on success.
     */
    public synchronized boolean updateLocationLookupStatus(long actionId, boolean isLocationLookup, IOfflineContextEvent eventListener) {
        if (eventListener == null)
            throw new NullPointerException("Offline context event instance must be non-null as it's used to send the updates acknowledgement");

        final TryGetObject<TSOfflineAction> tryGetOfflineAction = tryGetOfflineAction(actionId);
        if (!tryGetOfflineAction.success())
            return false;

        final OfflineActionStorage offlineActionUpdater = new OfflineActionStorage();
        if (offlineActionUpdater.updateLocationLookupStatus(actionId, isLocationLookup)) {
            tryGetOfflineAction.getObject().setLocationLookup(isLocationLookup);

            eventListener.onActionLocLookupStatusUpdated(tryGetOfflineAction.getObject());

            return true;
        }

        return false;
    }

    /**
     * Returns false for an unknown id, a failed write, or any exception, including the
     * UnsupportedOperationException thrown when location and errorInfos are both null.
     */
    public synchronized boolean updateLocationInfo(long actionId, Location location, HashMap<AGeoAccuracyStatus, String> errorInfos, boolean isLocationLookup, IOfflineContextEvent eventListener) {
        if (eventListener == null)
            throw new NullPointerException("Offline context event instance must be non-null as it's used to send the updates acknowledgement");

        final TryGetObject<TSOfflineAction> tryGetOfflineAction = tryGetOfflineAction(actionId);
        if (!tryGetOfflineAction.success())
            return false;

        try {
            // Builds a new request JSON from a copy of the cached request; nothing is cached until
            // the storage update below succeeds.
            final JSONObject locationUpdatedJson = getLocationUpdateRequest(location, errorInfos, tryGetOfflineAction.getObject());

            final OfflineActionStorage offlineActionUpdater = new OfflineActionStorage();
            if (offlineActionUpdater.updateLocationInfo(actionId, locationUpdatedJson, isLocationLookup)) {
                tryGetOfflineAction.getObject().setRequest(locationUpdatedJson);
                tryGetOfflineAction.getObject().setLocationLookup(isLocationLookup);

                eventListener.onActionLocationInfoChanged(tryGetOfflineAction.getObject());

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At updateLocationInfo(...) of TSOfflineContext");
        }

        return false;
    }

    /**
     * Returns the lookup result unchanged, so a failed result means the id was not cached and no
     * state change happened.
     */
    public synchronized TryGetObject<TSOfflineAction> tryUpdateActionState(long actionId, State state, IOfflineContextEvent eventListener) {
        final TryGetObject<TSOfflineAction> tryGetOfflineAction = tryGetOfflineAction(actionId);
        if (tryGetOfflineAction.success())
            tryGetOfflineAction.getObject().setState(state, eventListener);

        return tryGetOfflineAction;
    }

    /**
     * Returns the media lookup result whether or not it succeeded; the upload status is set only
     * when both the action and the media are found.
     */
    public synchronized TryGetObject<TSActionMedia> tryUpdateMediaUploadStatus(long actionId, long mediaId, boolean isUploaded, long attemptCount, IOfflineContextEvent eventListener) {
        final TryGetObject<TSOfflineAction> tryGetOfflineAction = tryGetOfflineAction(actionId);
        if (tryGetOfflineAction.success()) {
            final TryGetObject<TSActionMedia> tryGetMedia = tryGetOfflineAction.getObject().tryGetActionMedia(mediaId);

            if (tryGetMedia.success()) {
                tryGetMedia.getObject().setMediaUploadStatus(isUploaded, attemptCount, eventListener);
                return tryGetMedia;
            }

            return tryGetMedia;
        }

        // The missing-action exception is rewrapped because the result type here is for media, not
        // actions.
        return new TryGetObject<>(tryGetOfflineAction.getException());
    }

    /**
     * Same lookup-then-delegate pattern as the other media helpers; the action applies the GUID
     * change.
     */
    public synchronized TryGetObject<TSActionMedia> tryUpdateMediaGUID(long actionId, long mediaId, String guid, IOfflineContextEvent eventListener) {
        final TryGetObject<TSOfflineAction> tryGetOfflineAction = tryGetOfflineAction(actionId);
        if (tryGetOfflineAction.success())
            return tryGetOfflineAction.getObject().tryUpdateMediaGUID(mediaId, guid, eventListener);

        return new TryGetObject<>(tryGetOfflineAction.getException());
    }

    /**
     * Delegates the attempt-count increment to the action once the id is found.
     */
    public synchronized TryGetObject<TSActionMedia> tryIncMediaSyncAttemptCount(long actionId, long mediaId, IOfflineContextEvent eventListener) {
        final TryGetObject<TSOfflineAction> tryGetOfflineAction = tryGetOfflineAction(actionId);
        if (tryGetOfflineAction.success())
            return tryGetOfflineAction.getObject().tryIncMediaSyncAttemptCount(mediaId, eventListener);

        return new TryGetObject<>(tryGetOfflineAction.getException());
    }

    /**
     * Starts an upload for each media item of the action that still needs one; a missing action is
     * only logged.
     */
    public synchronized void requestSyncMediaList(final ApplicationContext applicationContext, final long actionId, final IFileUploaderFactory<TSActionMedia> fileUploaderFactory) {
        tryGetOfflineAction(actionId)
                .getResult(new IObjectResult<TSOfflineAction>() {
                    @Override
                    public void success(TSOfflineAction offlineAction) {
                        for (TSActionMedia actionMedia : offlineAction.getMediaList()) {
                            // Media that already has a GUID, or whose file no longer exists, is
                            // skipped.
                            if (!actionMedia.getGuid().isEmpty() || !actionMedia.getFile().exists())
                                continue;

                            // if the media was already tried, check if it's a valid bitmap(not corrupted)
                            if (actionMedia.getSyncAttemptCount() < 1 ||
                                    ImageUtils.isValidBitmap(actionMedia.getFile())) {
                                // A media item that was tried before is uploaded again only if its
                                // file still decodes as a bitmap, so a corrupted image is not
                                // retried; a null uploader from the factory is skipped.
                                final IFileUploader uploader = fileUploaderFactory.createOfflineFileUploader(actionMedia);

                                if (uploader != null)
                                    uploader.uploadFile(applicationContext);
                            }
                        }
                    }

                    @Override
                    public void failed(Exception ex) {
                        ex.printStackTrace();
                        Log.e(ex.getMessage() + " At requestSyncMediaList(...) of TSOfflineContext");
                    }
                });
    }

    /**
     * With a location, the whole geo coordinate is replaced using longitude, latitude, an accuracy
     * level derived from the fix's accuracy, and status Valid. With only errorInfos, the existing
     * coordinates are kept and only their accuracy is replaced. The action itself is not modified;
     * the caller stores the returned JSON.
     */
    public static JSONObject getLocationUpdateRequest(Location location, HashMap<AGeoAccuracyStatus, String> errorInfos, TSOfflineAction action) throws JSONException {
        if (location == null && errorInfos == null)
            throw new UnsupportedOperationException("Either location or it's failure info must be non-null in-order to update offline action location");

        final JSONObject currentRequestJson = new JSONObject(action.getRequest().toString());
        final ActionCommonRequest actionCommonRequest = new ActionCommonRequest(currentRequestJson);

        if (location == null) {
            actionCommonRequest.geoCoordinate.geoAccuracy = getTranslatedAccuracy(errorInfos);
        } else {
            actionCommonRequest.geoCoordinate = new AGeoCoordinate(location.getLongitude(), location.getLatitude(),
                    new AGeoAccuracy(AGeoAccuracyLevel.getAccuracy(location.getAccuracy()),
                            AGeoAccuracyStatus.Valid));
        }

        // Writes the changed coordinate into the copied JSON that is returned.
        actionCommonRequest.injectGeoCoordinate(currentRequestJson);

        return currentRequestJson;
    }

    /**
     * Only called when location is null, so the check in getLocationUpdateRequest guarantees
     * errorInfos is non-null here. Empty map gives GPSNetworkUnknownError with no message; one
     * entry gives that status and its message; several entries give a combined status and all
     * messages joined.
     */
    private static AGeoAccuracy getTranslatedAccuracy(HashMap<AGeoAccuracyStatus, String> errorInfos) {
        // Key order comes from HashMap, so which status is treated as first depends on the map,
        // not on insertion order.
        final List<AGeoAccuracyStatus> errorStatus = new ArrayList<>(errorInfos.keySet());
        AGeoAccuracyStatus finalStatus;

        if (errorStatus.size() > 1) {
            // The first status is the base; the loop looks for the first later status that pairs a
            // GPS failure with a network failure.
            finalStatus = errorStatus.get(0);

            for (int i = 1; i < errorStatus.size(); i++) {
                final AGeoAccuracyStatus tempStatus = errorStatus.get(i);

                // Each pairing gives the same result in either order: GPSOff with NetworkTimeout
                // becomes NetworkTimeoutGPSOff whether GPSOff or NetworkTimeout is the base. A
                // base outside these six cases, or a status of the same kind, is left unchanged.
                switch (finalStatus) {
                    case GPSOff:
                        if (tempStatus == AGeoAccuracyStatus.NetworkOff) {
                            finalStatus = AGeoAccuracyStatus.GPSNetworkOff;
                        } else if (tempStatus == AGeoAccuracyStatus.NetworkUnknownError) {
                            finalStatus = AGeoAccuracyStatus.GPSOffNetworkUnknownError;
                        } else if (tempStatus == AGeoAccuracyStatus.NetworkTimeout) {
                            finalStatus = AGeoAccuracyStatus.NetworkTimeoutGPSOff;
                        }
                        break;
                    case GPSTimeout:
                        if (tempStatus == AGeoAccuracyStatus.NetworkOff) {
                            finalStatus = AGeoAccuracyStatus.GPSTimeoutNetworkOff;
                        } else if (tempStatus == AGeoAccuracyStatus.NetworkUnknownError) {
                            finalStatus = AGeoAccuracyStatus.GPSTimeoutNetworkUnknownError;
                        } else if (tempStatus == AGeoAccuracyStatus.NetworkTimeout) {
                            finalStatus = AGeoAccuracyStatus.GPSNetworkTimeout;
                        }
                        break;
                    case GPSUnknownError:
                        if (tempStatus == AGeoAccuracyStatus.NetworkOff) {
                            finalStatus = AGeoAccuracyStatus.NetworkOffGPSUnknownError;
                        } else if (tempStatus == AGeoAccuracyStatus.NetworkUnknownError) {
                            finalStatus = AGeoAccuracyStatus.GPSNetworkUnknownError;
                        } else if (tempStatus == AGeoAccuracyStatus.NetworkTimeout) {
                            finalStatus = AGeoAccuracyStatus.NetworkTimeoutGPSUnknownError;
                        }
                        break;
                    case NetworkOff:
                        if (tempStatus == AGeoAccuracyStatus.GPSOff) {
                            finalStatus = AGeoAccuracyStatus.GPSNetworkOff;
                        } else if (tempStatus == AGeoAccuracyStatus.GPSUnknownError) {
                            finalStatus = AGeoAccuracyStatus.NetworkOffGPSUnknownError;
                        } else if (tempStatus == AGeoAccuracyStatus.GPSTimeout) {
                            finalStatus = AGeoAccuracyStatus.GPSTimeoutNetworkOff;
                        }
                        break;
                    case NetworkTimeout:
                        if (tempStatus == AGeoAccuracyStatus.GPSOff) {
                            finalStatus = AGeoAccuracyStatus.NetworkTimeoutGPSOff;
                        } else if (tempStatus == AGeoAccuracyStatus.GPSUnknownError) {
                            finalStatus = AGeoAccuracyStatus.NetworkTimeoutGPSUnknownError;
                        } else if (tempStatus == AGeoAccuracyStatus.GPSTimeout) {
                            finalStatus = AGeoAccuracyStatus.GPSNetworkTimeout;
                        }
                        break;
                    case NetworkUnknownError:
                        if (tempStatus == AGeoAccuracyStatus.GPSOff) {
                            finalStatus = AGeoAccuracyStatus.GPSOffNetworkUnknownError;
                        } else if (tempStatus == AGeoAccuracyStatus.GPSUnknownError) {
                            finalStatus = AGeoAccuracyStatus.GPSNetworkUnknownError;
                        } else if (tempStatus == AGeoAccuracyStatus.GPSTimeout) {
                            finalStatus = AGeoAccuracyStatus.GPSTimeoutNetworkUnknownError;
                        }
                        break;
                }

                // If the final status update, break out of the loop
                if (finalStatus != errorStatus.get(0)) {
                    break;
                }
            }

            // Every message is kept, not only those of the two paired statuses, each followed by a
            // newline: messages "a" and "b" give "a\nb\n".
            final StringBuilder errorInfoAggregator = new StringBuilder();
            for (String errorInfo : errorInfos.values()) {
                errorInfoAggregator.append(errorInfo).append("\n");
            }

            return new AGeoAccuracy(AGeoAccuracyLevel.NotCaptured, finalStatus, errorInfoAggregator.toString());
        } else if (errorStatus.size() == 1) {
            // A single failure keeps its own status and message.
            return new AGeoAccuracy(AGeoAccuracyLevel.NotCaptured, errorStatus.get(0), errorInfos.get(errorStatus.get(0)));
        } else {
            // An empty map yields this status.
            finalStatus = AGeoAccuracyStatus.GPSNetworkUnknownError;
        }

        return new AGeoAccuracy(AGeoAccuracyLevel.NotCaptured, finalStatus);
    }

    /*
        Offline Action Provider
    */
    @Override
    public boolean hasTaskOfflineAction(String taskId, List<String> taskActionIds) {
        // Uses the synchronized snapshot from getOfflineActions, so the scan runs on a copy.
        // Matches an action whose task ids include taskId and whose task action id is in
        // taskActionIds.
        if (taskId == null || taskId.isEmpty())
            throw new NullPointerException("Task id can't be null/empty");
        if (taskActionIds == null)
            throw new NullPointerException("Action Ids list must be non-null");

        for (TSOfflineAction offlineAction : getOfflineActions()) {
            if (java.util.Arrays.asList(offlineAction.getTaskIdsArray()).contains(taskId) && taskActionIds.contains(offlineAction.getTaskAction().id))
                return true;
        }

        return false;
    }

    @Override
    public boolean hasLocationOfflineAction(String entityId, String taskActionId) {
        // Both ids are required; an action matches when its reference id equals entityId and its
        // task action id equals taskActionId.
        if (entityId == null || entityId.isEmpty())
            throw new NullPointerException("Point id can't be null/empty");
        if (taskActionId == null || taskActionId.isEmpty())
            throw new NullPointerException("Action id can't be null/empty");

        for (TSOfflineAction offlineAction : getOfflineActions()) {
            if (offlineAction.getReferenceId().equals(entityId) && offlineAction.getTaskAction().id.equals(taskActionId))
                return true;
        }

        return false;
    }
}
