/*
 * Holds one deprecated pending action: its user, comma-separated task ids, entity text, location
 * lookup flag, action JSON and request JSON. The task count, the parsed task action and the
 * execution time are computed on first use and cached. locationValid is fixed in the constructor
 * from the request's geo coordinate. TSOfflineActionsTable.getMigratedContentValues reads these
 * fields to convert the action into an offline actions row.
 */
package com.valnoro.common.database.tables;

import android.content.Context;

import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.actions.ActionCommonRequest;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.utility.CurrentLocation;
import com.valnoro.common.utility.ISO8601DateFormatter;
import com.valnoro.common.utility.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
class TSPendingAction {

    public long id;
    public final String userId;
    public String taskIds;
    public String entityInfo;
    public boolean locationLookup;
    public TSPendingActionState state;
    public JSONObject request;
    public boolean locationValid;
    private final JSONObject actionJson;
    private ATaskAction taskAction;
    private Date executionTime;
    private int count;

    TSPendingAction(long id,
                    String userId,
                    String taskIds,
                    String entityInfo,
                    boolean locationLookup,
                    JSONObject actionJson,
                    JSONObject request) {
        this.actionJson = actionJson;
        this.id = id;
        this.userId = userId;
        this.taskIds = taskIds;
        this.entityInfo = entityInfo;
        this.locationLookup = locationLookup;
        this.request = request;
        this.locationValid = isLocationValid();
        // -1 marks the task count as not yet computed.
        this.count = -1;
        // Starts as LOC_LOOKUP when a location lookup is pending, otherwise as NONE.
        this.state = locationLookup ? TSPendingActionState.LOC_LOOKUP : TSPendingActionState.NONE;
    }

    public int getTaskCount() {
        // The count is cached on the first call, so later changes to taskIds are not reflected.
        // The empty check is needed because "".split(",") yields one element; "a,b,c" gives 3.
        if (count == -1) count = (taskIds.isEmpty() ? 0 : getTaskIdsArray().length);
        return count;
    }

    public String getEntityMessage(Context context, IResourceProvider resourceProvider) {
        int count = getTaskCount();
        // Entity text is used only for at most one task. Otherwise 3 tasks give "3 " plus the
        // plural resource string, and 0 tasks without entity text give "0 " plus the singular one.
        if (count <= 1 && entityInfo != null && !entityInfo.isEmpty()) {
            return entityInfo;
        }
        return String.valueOf(count) + " " + context.getString(count > 1 ? resourceProvider.getResourceTasksId() : resourceProvider.getResourceTaskId());
    }

    public ATaskAction getTaskAction() {
        if (taskAction == null) {
            taskAction = ATaskAction.createAction(actionJson);
        }

        return taskAction;
    }

    public JSONObject getActionJson() {
        return actionJson;
    }

    public String[] getTaskIdsArray() {
        return taskIds.split(",");
    }

    public static String getIdsStr(List<ATSTask> tasks) {
        JSONArray taskIds = new JSONArray();

        for (ATSTask task : tasks) {
            taskIds.put(task.id);
        }

        return getIdsStr(taskIds);
    }

    /**
     * Joins entries with commas: ["a","b"] gives "a,b" and an empty array gives "". optString
     * turns missing entries into "".
     */
    public static String getIdsStr(JSONArray taskIds) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < taskIds.length(); i++) {
            result.append("," + taskIds.optString(i));
        }

        if (result.length() > 0) {
            return result.substring(1);
        }

        return result.toString();
    }

    private boolean isLocationValid() {
        ActionCommonRequest request = new ActionCommonRequest(this.request);
        return request.geoCoordinate.isValid();
    }

    public boolean locationValidationTimeEnd() {
        try {
            //execution time is read from the request's 'executionDateTime' property
            Date executedDate = getExecutionTime();
            Calendar todayCalendar = Calendar.getInstance();
            long difference = todayCalendar.getTime().getTime() - executedDate.getTime();

            int waitTimeMilliseconds = CurrentLocation.getPreferencesDefaultTimeout(ApplicationManager.getInstacne().getApplicationContext());

            // Returns false only while now minus the execution time lies between 0 and twice the
            // timeout, read as milliseconds. With a 30000 ms timeout, that window is 60000 ms. A
            // future execution time, a passed window or any exception returns true.
            return !(difference >= 0 && difference <= waitTimeMilliseconds * 2);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At locationValidationTimeEnd(...) of TSPendingAction");

        }

        return true;
    }

    public Date getExecutionTime() {
        if (executionTime == null) {
            executionTime = ISO8601DateFormatter.parseToDate(new ActionCommonRequest(request).executionDateTime);
        }
        return executionTime;
    }

    /**
     * Reads the last attempt issue stored in the request model, or null if none is set.
     */
    public String getLastAttemptIssue() {
        try {

            return this.request.getString("lastAttemptIssue");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Zero and negative ids count as not saved.
     */
    public boolean isValidID() {
        return id > 0;
    }

    enum TSPendingActionState {
        NONE,
        LOC_LOOKUP,
        QUEUED,
        IN_PROCESS,
        DONE
    }
}
