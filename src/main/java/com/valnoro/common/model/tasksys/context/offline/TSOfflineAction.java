/*
 * Models one action saved for later sending while offline: its request JSON, the task action it
 * belongs to, a processing state and the media attached to it, keyed by media id. The media map is
 * filled once from the database by loadMediaFromDB. After that, addMedia, removeMedia and the GUID
 * and sync-count updaters keep it in step with ActionMediaStorage, and each reports its changes
 * through an IOfflineContextEvent. Methods that touch the map are synchronized on the instance.
 * Before sending, injectMediaRefInsideRequest walks the request JSON with a task-action visitor so
 * the photo and sign step classes can write media references into it.
 */
package com.valnoro.common.model.tasksys.context.offline;

import android.content.Context;

import com.valnoro.common.R;
import com.valnoro.common.crypto.AJSONObject;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.storage.ActionMediaStorage;
import com.valnoro.common.database.tables.IResourceProvider;
import com.valnoro.common.database.tables.TSActionMediaTable;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ATaskCSAction;
import com.valnoro.common.model.tasksys.actions.ATaskCashDeliveryAction;
import com.valnoro.common.model.tasksys.actions.ATaskConfirmAction;
import com.valnoro.common.model.tasksys.actions.ATaskCustomPropertyAction;
import com.valnoro.common.model.tasksys.actions.ATaskMultiAction;
import com.valnoro.common.model.tasksys.actions.ATaskOtherAction;
import com.valnoro.common.model.tasksys.actions.ATaskPhotoAction;
import com.valnoro.common.model.tasksys.actions.ATaskSelectInputAction;
import com.valnoro.common.model.tasksys.actions.ATaskSignAction;
import com.valnoro.common.model.tasksys.actions.ATaskUndefinedAction;
import com.valnoro.common.model.tasksys.actions.ATaskUserInputAction;
import com.valnoro.common.model.tasksys.actions.ActionCommonRequest;
import com.valnoro.common.model.tasksys.actions.iTaskActionVisitor;
import com.valnoro.common.model.tasksys.actions.wizard.TaskPhotoActionStep;
import com.valnoro.common.model.tasksys.actions.wizard.TaskSignActionStep;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.utility.CurrentLocation;
import com.valnoro.common.utility.ISO8601DateFormatter;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.api.tasksys.TaskServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TSOfflineAction {

    private long id;
    private final String userId;
    private Type type;
    private String referenceId;
    private String taskIds;
    private boolean locationLookup;
    private final String  entityInfo;
    private JSONObject request;
    private final ATaskAction taskAction;
    private final Date executionTime;
    private State state;
    /**
     * Keyed by media id, so putting media whose id is already present replaces the entry, and
     * addMedia reports that as an update rather than an add.
     */
    private final Map<Long, TSActionMedia> mediaListMap = new HashMap<>();
    /**
     * Set only by loadMediaFromDB, which refuses to run a second time.
     */
    private boolean dbMediaLoaded;

    public TSOfflineAction(long id, Type type, String referenceId, String userId, String taskIds
            , String  entityInfo, boolean locationLookup, ATaskAction taskAction, JSONObject request) {
        if (type == null)
            throw new NullPointerException("Offline Action type parameter must be non-null");
        if (referenceId == null)
            throw new NullPointerException("reference id parameter must be non-null");
        if (userId == null)
            throw new NullPointerException("User id parameter must be non-null");
        if (entityInfo == null)
            throw new NullPointerException("Entity info must be non-null");
        if (taskAction == null)
            throw new NullPointerException("Task action information must be non-null");
        this.type = type;
        this.referenceId = referenceId;
        this.userId = userId;
        this.entityInfo = entityInfo;
        this.taskAction = taskAction;
        // The execution time is read from the request only once, here, so a later setRequest call
        // does not change it.
        this.executionTime = ISO8601DateFormatter.parseToDate(new ActionCommonRequest(request).executionDateTime);
        setId(id);
        setTaskIds(taskIds);
        // The private setter is used, so the initial state (LOC_LOOKUP when a location lookup is
        // pending, otherwise NONE) fires no context event.
        setState(locationLookup ? State.LOC_LOOKUP : State.NONE);
        setLocationLookup(locationLookup);
        setRequest(request);
    }

    /**
     * Reports an unknown id as a failed TryGetObject that carries a NullPointerException, rather
     * than throwing it.
     */
    synchronized TryGetObject<TSActionMedia> tryGetActionMedia(long id) {
        TSActionMedia actionMedia = mediaListMap.get(id);
        if (actionMedia == null)
            return new TryGetObject<>(new NullPointerException("Action media having id " + id
            + " doesn't exist in the offline action id " + this.getId()));
        return new TryGetObject<>(actionMedia);
    }

    synchronized void loadMediaFromDB() {
        if (dbMediaLoaded)
            throw new UnsupportedOperationException("Loading media from DB operation can only be performed once.");
        // Media rows are fetched by this action's id, so the id must already be set when this
        // runs.
        for (TSActionMedia media : TSActionMediaTable.getInstance()
                .getActionMediaList(TSDBContextManager.getContext(), this.id))
            mediaListMap.put(media.getId(), media);
        dbMediaLoaded = true;
    }

    /**
     * Each media item is tagged with this action's id and then stored. The first insert that fails
     * stops the loop and returns false, and any items already inserted stay in storage and in the
     * map. An id that is new fires onActionMediaAdded, and an id already present fires
     * onActionMediaUpdated.
     */
    synchronized boolean addMedia(List<TSActionMedia> list, IOfflineContextEvent contextEvent) {
        ActionMediaStorage storage = new ActionMediaStorage();
        for (TSActionMedia actionMedia : list) {
            actionMedia.setOfflineActionId(id);
            if (storage.insert(actionMedia)) {
                TSActionMedia currentValue = mediaListMap.put(actionMedia.getId(), actionMedia);
                if (currentValue == null)
                    contextEvent.onActionMediaAdded(actionMedia);
                else
                    contextEvent.onActionMediaUpdated(currentValue.getId(), actionMedia);
            } else return false;
        }
        return true;
    }

    /**
     * Storage removal is attempted for every id, even ones not in the map. Deleting the cached
     * file and firing the removal event happen only for ids the map actually held.
     */
    synchronized void removeMedia(List<Long> idList, IFileCache fileCache, IOfflineContextEvent contextEvent) {
        ActionMediaStorage storage = new ActionMediaStorage();
        for (Long id: idList) {
            storage.remove(id);
            TSActionMedia media = mediaListMap.remove(id);
            if (media != null) {
                fileCache.deleteMedia(media);
                contextEvent.onActionMediaRemoved(media.getId());
            }
        }
    }

    /**
     * The database is updated first, and the in-memory GUID changes only if that succeeds, so
     * memory is never ahead of storage. An unknown id returns the failed lookup unchanged.
     */
    synchronized TryGetObject<TSActionMedia> tryUpdateMediaGUID(long id, String GUID, IOfflineContextEvent contextEvent) {
        if (contextEvent == null)
            throw new NullPointerException("Offline context event must be non-null to update media GUID");
        TryGetObject<TSActionMedia> tryGetActionMedia = tryGetActionMedia(id);
        if (tryGetActionMedia.success()) {
            ActionMediaStorage storage = new ActionMediaStorage();
            if (storage.updateGUID(id, GUID)) {
                tryGetActionMedia.getObject().setGuid(GUID);
                contextEvent.onActionMediaGuidUpdated(tryGetActionMedia.getObject());
            }
            else return new TryGetObject<>(new RuntimeException("Failed to update the guid inside the Database"));
        }
        return tryGetActionMedia;
    }

    synchronized TryGetObject<TSActionMedia> tryIncMediaSyncAttemptCount(long id, IOfflineContextEvent contextEvent) {
        if (contextEvent == null)
            throw new NullPointerException("Offline context event must be non-null to update media sync attempt count");
        TryGetObject<TSActionMedia> tryGetActionMedia = tryGetActionMedia(id);
        if (tryGetActionMedia.success()) {
            ActionMediaStorage storage = new ActionMediaStorage();
            // The new count comes from the in-memory value: a stored 2 becomes 3, is written to
            // storage, and is copied into the object only after the write succeeds.
            long incrementedSyncAttemptCount = tryGetActionMedia.getObject().getSyncAttemptCount() + 1;
            if (storage.updateSyncAttemptCount(id, incrementedSyncAttemptCount)) {
                tryGetActionMedia.getObject().setSyncAttemptCount(incrementedSyncAttemptCount);
                contextEvent.onActionMediaSyncAttemptUpdated(tryGetActionMedia.getObject());
            }
            else return new TryGetObject<>(new RuntimeException("Failed to update the sync attempt count inside the Database"));
        }
        return tryGetActionMedia;
    }

    private int getTaskCount() {
        // The empty check is needed because splitting an empty string on commas gives a
        // one-element array, which would count as one task.
        return taskIds.isEmpty() ? 0 : getTaskIdsArray().length;
    }

    public String getEntityMessage(Context context, IResourceProvider resourceProvider) {
        int taskCount = getTaskCount();
        // With more than one task, or no entity info, the message is the count plus a singular or
        // plural label, such as "3 " followed by the plural tasks string. With exactly one task
        // and entity info present, the entity info itself is returned.
        return taskCount > 1 || (entityInfo == null || entityInfo.isEmpty()) ? (
                taskCount + " " + context.getString(taskCount > 1 ? resourceProvider.getResourceTasksId()
                        : resourceProvider.getResourceTaskId()))
                : entityInfo;
    }

    public synchronized String getFileCountMessage(Context context) {
        // The plural label is used only above one, so zero media gets the singular file string.
        return context.getString(R.string.file_count, mediaListMap.size(),
                context.getString(mediaListMap.size() > 1 ? R.string.files : R.string.file));
    }

    public String[] getTaskIdsArray() {
        return taskIds.split(",");
    }

    public boolean isLocationValid() {
        // The request is parsed again on every call, so a request replaced through setRequest is
        // the one checked.
        ActionCommonRequest actionCommonRequest = new ActionCommonRequest(request);
        return actionCommonRequest.geoCoordinate.isValid();
    }

    /**
     * Returns false only while the current time lies between the execution time and twice the
     * location timeout after it. For example, with a 30000 ms timeout, an action executed 50 s ago
     * gives a diff of 50000, which is within 60000, so the result is false. At 70 s, or with an
     * execution time in the future, the result is true. Any exception also yields true.
     */
    public boolean locationValidationTimeEnd() {
        try {
            Date date = getExecutionTime();
            long diff = Calendar.getInstance().getTime().getTime() - date.getTime();
            int waitTimeMilliseconds = CurrentLocation.getPreferencesDefaultTimeout(ApplicationManager.getInstacne()
                    .getApplicationContext());
            return !(diff >= 0 && (diff <= waitTimeMilliseconds * 2));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At locationValidationTimeEnd(...) of TSOfflineAction");
            return true;
        }
    }

    public Date getExecutionTime() {
        return executionTime;
    }

    public String getLastAttemptIssue() {
        // optString returns an empty string when the request has no lastAttemptIssue key.
        return request.optString("lastAttemptIssue");
    }

    public boolean isValidID() {
        return id > 0;
    }

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getActionType() {
        return AJSONObject.optInt(request, "actionType");
    }

    public String getActionId() {
        return AJSONObject.optString(request, "actionId");
    }

    public String getTaskIds() {
        return taskIds;
    }

    public boolean isLocationLookup() {
        return locationLookup;
    }

    public String getEntityInfo() {
        return entityInfo;
    }

    public JSONObject getRequest() {
        return request;
    }

    public State getState() {
        return state;
    }

    public ATaskAction getTaskAction() {
        return taskAction;
    }

    public boolean isActionRequestMismatch() {
        // True when the owning task action's id or type no longer matches the actionId and
        // actionType stored in the request.
        return !taskAction.id.equals(getActionId())
                || taskAction.type != getActionType();
    }

    public synchronized List<TSActionMedia> getMediaList() {
        // Returns a copy made under the lock, so callers can iterate it without holding this
        // object's monitor.
        return new ArrayList<>(mediaListMap.values());
    }

    public boolean isDBMediaLoaded() {
        return dbMediaLoaded;
    }

    public void setId(long id) {
        this.id = id;
    }

    void setLocationLookup(boolean locationLookup) {
        this.locationLookup = locationLookup;
    }

    private void setState(State state) {
        if (state == null)
            throw new NullPointerException("State info must be non-null");
        this.state = state;
    }

    /**
     * Package-private path for state changes after construction; it requires an event sink and
     * notifies it once the state is stored.
     */
    void setState(State state, IOfflineContextEvent contextEvent) {
        if (contextEvent == null)
            throw new NullPointerException("Offline context event must be non-null");
        setState(state);
        contextEvent.onActionStateUpdated(this);
    }

    void setTaskIds(String taskIds) {
        if (taskIds == null)
            throw new NullPointerException("Task Ids parameter must be non-null");
        this.taskIds = taskIds;
    }

    public void setRequest(JSONObject request) {
        if (request == null)
            throw new NullPointerException("Request info must be non-null");
        this.request = request;
    }

    public Type getType() {
        return type;
    }

    public String getReferenceId() {
        return referenceId;
    }

    /**
     * Builds a minimal {id, type} JSON only so that ATaskAction.createAction can choose the
     * matching subclass. It returns null if JSON building fails.
     */
    private ATaskAction getTaskAction(String id, int type) {
        ATaskAction taskAction = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("id", id);
            jsonObject.putOpt("type", type);
            taskAction = ATaskAction.createAction(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getTaskAction(...) of TSOfflineAction");
        }
        return taskAction;
    }

    public synchronized void injectMediaRefInsideRequest() {
        injectMediaRefInsideRequest(getMediaList());
    }

    public synchronized void injectMediaRefInsideRequest(final List<TSActionMedia> mediaList) {
        // An empty media list leaves the request untouched and skips the action lookup.
        if (!mediaList.isEmpty()) {
            ATaskAction taskAction = getTaskAction(getActionId(), getActionType());
            if (taskAction != null) {
                // The action's own payload sits under a type-specific key chosen by TaskServices.
                // Any nested excluded-LI payload under it receives the same media injection.
                final JSONObject actionJsonReq = AJSONObject.optJSONObject(getRequest(),
                        TaskServices.getActionKeyName(taskAction));
                injectMediaRefInsideRequest(actionJsonReq, mediaList);
                JSONObject excludedLIAction = AJSONObject.optJSONObject(actionJsonReq,
                        TaskServices.getExcludedLIActionKeyName());
                if (excludedLIAction != null) {
                    injectMediaRefInsideRequest(excludedLIAction, mediaList);
                }
            }
        }
    }

    private synchronized void injectMediaRefInsideRequest(final JSONObject actionJsonReq, final List<TSActionMedia> mediaList) {
        // The action is rebuilt from this sub-object's own id and type, which lets nested
        // multi-action entries be handled by their own type.
        ATaskAction taskAction = getTaskAction(AJSONObject.optString(actionJsonReq, "id")
                , AJSONObject.optInt(actionJsonReq, "type"));
        if (taskAction != null) {
            taskAction.iVisitAction(new iTaskActionVisitor() {
                @Override
                public void visitWithAction(ATaskUndefinedAction action) {

                }

                @Override
                public void visitWithAction(ATaskSelectInputAction action) {

                }

                @Override
                public void visitWithAction(ATaskUserInputAction action) {

                }

                @Override
                public void visitWithAction(ATaskSignAction action) {
                    // The step is built over the same JSON it injects into, so the media
                    // references are written straight into the request.
                    TaskSignActionStep step = new TaskSignActionStep(action
                            , null, actionJsonReq, mediaList);
                    step.injectReferenceActionMedia(actionJsonReq);
                }

                @Override
                public void visitWithAction(ATaskPhotoAction action) {
                    TaskPhotoActionStep step = new TaskPhotoActionStep(action
                            , null, actionJsonReq, mediaList);
                    step.injectReferenceActionMedia(actionJsonReq);
                }

                @Override
                public void visitWithAction(ATaskMultiAction action) {
                    JSONArray jsonArray = AJSONObject.optJSONArray(actionJsonReq
                            , "photoActions");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i += 1)
                            injectMediaRefInsideRequest(jsonArray.optJSONObject(i)
                                    , mediaList);
                    }
                    jsonArray = AJSONObject.optJSONArray(actionJsonReq
                            , "photoSignActions");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i += 1)
                            injectMediaRefInsideRequest(jsonArray.optJSONObject(i)
                                    , mediaList);
                    }
                }

                @Override
                public void visitWithAction(ATaskCustomPropertyAction action) {

                }

                @Override
                public void visitWithAction(ATaskCSAction action) {

                }

                @Override
                public void visitWithAction(ATaskCashDeliveryAction action) {

                }

                @Override
                public void visitWithAction(ATaskConfirmAction action) {

                }

                @Override
                public void visitWithAction(ATaskOtherAction action) {

                }
            });
        }
    }

    /**
     * Joins task ids with commas, e.g. tasks 5, 7 and 9 give "5,7,9".
     */
    public static String getIdsStr(List<ATSTask> taskList) {
        JSONArray jsonArray = new JSONArray();
        for (ATSTask task : taskList)
            jsonArray.put(task.id);
        return getIdsStr(jsonArray);
    }

    public static String getIdsStr(JSONArray jsonArray) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < jsonArray.length(); i += 1)
            builder.append(",").append(jsonArray.optString(i));
        if (builder.length() > 0)
            return builder.substring(1);
        return builder.toString();
    }

    public enum Type {

        TASK(10)
        , SHIFT(20)
        , LOCATION(30);

        /**
         * Numeric code for each type, which valueOf(int) maps back to the constant.
         */
        private int identifier;

        Type(int identifier) {
            this.identifier = identifier;
        }

        public int getIdentifier() {
            return identifier;
        }

        /**
         * Linear search over the constants, so 20 returns SHIFT. Any code not listed throws
         * IllegalArgumentException instead of returning null.
         */
        public static Type valueOf(int identifier) {
            for (Type type : Type.values()) {
                if (type.getIdentifier() == identifier)
                    return type;
            }
            throw new IllegalArgumentException("No class having this identifier ["
                    + identifier + "] found.");
        }
    }

    /**
     * The constructor sets only NONE or LOC_LOOKUP. Any other state is reached only through
     * setState with a context event, which reports each change.
     */
    public enum State {
        NONE
        , LOC_LOOKUP
        , QUEUED
        , IN_PROCESS
        , DONE
    }
}
