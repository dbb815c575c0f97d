/*
 * Answers whether a task has a pending offline action, using a snapshot read once from
 * TSOfflineActionsTable for the current user. fromDB() queries the action model blob and the
 * comma-separated task ids, parses each blob as JSON into an ATaskAction to get its id, and stores
 * one OfflineActionInfo per row in a HashSet. empty() gives a provider with no entries. The set is
 * not changed after construction, so rows written later are not seen.
 */
package com.valnoro.common.database;

import android.database.Cursor;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.database.tables.TSOfflineActionsTable;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.context.IOfflineActionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class OfflineActionProvider implements IOfflineActionProvider {
    private HashSet<OfflineActionInfo> mActionInfoSet;

    public static OfflineActionProvider fromDB(){
        HashSet<OfflineActionInfo> actionList = new HashSet<>();
        TSOfflineActionsTable table = TSOfflineActionsTable.getInstance();

        final String act_model = TSOfflineActionsTable.Columns.action_model.toString();
        final String task_ids = TSOfflineActionsTable.Columns.task_ids.toString();
        String[] columns = new String[]{act_model, task_ids};

        // fromDB() returns whatever rows the listener has added by the time getData() returns.
        TSDBContextManager.getContext().getData(table.getTableName(), columns,
                table.getUserWhereClause(StaticContext.getUserId(), false),
                new TSDBContextManager.DBTaskContextManagerListener() {
            @Override
            public void onQueryExecuted(Cursor cursor) {
                while (cursor.moveToNext()) {
                    try {
                        ATaskAction atAct = ATaskAction.createAction(
                                new JSONObject(new String(cursor.getBlob(cursor.getColumnIndex(act_model)))));
                        String task_id = cursor.getString(cursor.getColumnIndex(task_ids));
                        // Task ids are split on commas without trimming: "t1,t2" gives ["t1",
                        // "t2"], while "t1, t2" gives " t2" as the second id.
                        actionList.add(new OfflineActionInfo(atAct.id, Arrays.asList(task_id.split(","))));
                    } catch (JSONException e) {
                        // A row whose blob is not valid JSON is skipped, and the remaining rows
                        // still load.
                        e.printStackTrace();
                    }
                }
            }
        });
        return new OfflineActionProvider(actionList);
    }

    public static OfflineActionProvider empty() {
        return new OfflineActionProvider(new HashSet<OfflineActionInfo>());
    }

    private OfflineActionProvider(HashSet<OfflineActionInfo> actionInfoList) {
        this.mActionInfoSet = actionInfoList;
    }

    @Override
    public boolean hasTaskOfflineAction(String task_id, List<String> regActIds) {
        if (task_id == null || task_id.isEmpty()) {
            throw new NullPointerException("Task id can't be null/empty");
        }

        // A linear scan that returns true as soon as one entry lists task_id and its action id is
        // in regActIds. regActIds must be non-null whenever the set has entries.
        for(OfflineActionInfo actionInfo : mActionInfoSet) {
            if (actionInfo.getTaskIds().contains(task_id) &&
                    regActIds.contains(actionInfo.getActionId()))
                return true;
        }

        return false;
    }

    @Override
    public boolean hasLocationOfflineAction(String locationId, String currentActionHash) {
        throw new UnsupportedOperationException("Not supported this feature in this Offline Action Provider");
    }
}
