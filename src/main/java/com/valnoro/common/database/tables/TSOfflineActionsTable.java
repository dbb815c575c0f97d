/*
 * Stores actions queued while offline in the "offline_actions" table through one shared instance.
 * Rows are built by getContentValues from a TSOfflineAction, or by getMigratedContentValues from a
 * deprecated TSPendingAction. getOfflineActions reads them back, rebuilding each action from its
 * scalar columns and two JSON blobs. Partial ContentValues builders feed updates of the request
 * model, task ids and location flag, and the where-clause builders select rows by id, user, task
 * ids or pending location lookup.
 */
package com.valnoro.common.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteCursor;

import com.valnoro.common.database.DBTable;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.model.tasksys.actions.ATaskAction;
import com.valnoro.common.model.tasksys.context.offline.TSOfflineAction;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TSOfflineActionsTable extends DBTable {

    /**
     * Created eagerly. The private constructor leaves getInstance as the only way to obtain the
     * table.
     */
    private static final TSOfflineActionsTable ourInstance = new TSOfflineActionsTable();

    public static TSOfflineActionsTable getInstance() {
        return ourInstance;
    }

    private TSOfflineActionsTable() {
    }

    @Override
    public String getTableName() {
        return "offline_actions";
    }

    @Override
    public int getColumnCount() {
        return Columns.values().length;
    }

    @Override
    public String[] getColumns() {
        Columns[] columns = Columns.values();
        String[] result = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            result[i] = columns[i].toString();
        }
        return result;
    }

    /**
     * Produces only the quoted table name and column list, e.g. "`offline_actions` ( `id` INTEGER
     * PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL DEFAULT ..., ... ) ". The trailing ", "
     * is dropped before the closing parenthesis.
     */
    @Override
    public String getCreateTableSql() {
        Columns[] columns = Columns.values();
        StringBuilder sql = new StringBuilder();
        sql.append("`").append(getTableName()).append("` ( ");
        for (Columns item : columns) {
            sql.append("`").append(item).append("` ").append(item.getType()).append(", ");
        }
        sql.delete(sql.length() - 2, sql.length()).append(" ) ");
        return sql.toString();
    }

    /**
     * Converts an old pending action to a row. It first writes actionId and actionType into the
     * action's own request JSON, so the caller's object is changed; putOpt skips null values. Type
     * and reference_id are left out, so an insert falls back to their column defaults.
     */
    ContentValues getMigratedContentValues(TSPendingAction action) throws JSONException {
        action.request.putOpt("actionId", action.getTaskAction().id);
        action.request.putOpt("actionType", action.getTaskAction().type);
        ContentValues content = new ContentValues();
        content.put(Columns.user_id.toString(), action.userId);
        content.put(Columns.task_ids.toString(), action.taskIds);
        content.put(Columns.entity_info.toString(), action.entityInfo);
        content.put(Columns.location_lookup.toString(), action.locationLookup);
        // Both models are stored as the bytes of their JSON text in the platform default charset,
        // and getOfflineActions decodes them the same way.
        content.put(Columns.action_model.toString(), action.getTaskAction().toJson().toString().getBytes());
        content.put(Columns.request_model.toString(), action.request.toString().getBytes());
        content.put(Columns.timestamp.toString(), Calendar.getInstance().getTimeInMillis());

        return content;
    }

    /**
     * Builds a full row for a new action. The timestamp is the time this content is built, in
     * epoch milliseconds, not the action's execution time.
     */
    public ContentValues getContentValues(TSOfflineAction action) {
        ContentValues content = new ContentValues();
        content.put(Columns.type.toString(), action.getType().getIdentifier());
        content.put(Columns.reference_id.toString(), action.getReferenceId());
        content.put(Columns.user_id.toString(), action.getUserId());
        content.put(Columns.task_ids.toString(), action.getTaskIds());
        content.put(Columns.entity_info.toString(), action.getEntityInfo());
        content.put(Columns.location_lookup.toString(), action.isLocationLookup());
        content.put(Columns.action_model.toString(), action.getTaskAction().toJson().toString().getBytes());
        content.put(Columns.request_model.toString(), action.getRequest().toString().getBytes());
        content.put(Columns.timestamp.toString(), Calendar.getInstance().getTimeInMillis());
        return content;
    }

    /**
     * Merges the request-model and location-flag content so both change in one update.
     */
    public ContentValues getContentValues(JSONObject jsonObject, boolean isLocationLookup) {
        ContentValues content = getContentValues(jsonObject);
        content.putAll(getContentValues(isLocationLookup));
        return content;
    }

    public ContentValues getContentValues(JSONObject jsonObject) {
        ContentValues content = new ContentValues();
        content.put(Columns.request_model.toString(), jsonObject.toString().getBytes());
        return content;
    }

    public ContentValues getContentValues(boolean isLocationLookup) {
        ContentValues content = new ContentValues();
        content.put(Columns.location_lookup.toString(), isLocationLookup);
        return content;
    }

    /**
     * Synchronized on the shared instance, so concurrent inserts through this table do not
     * interleave. The action takes whatever row id dbContext.insert returns, and the result is
     * that action's isValidID check.
     */
    public synchronized boolean insert(TSOfflineAction action, TSDBContextManager dbContext) {
        action.setId(dbContext.insert(getTableName(), getContentValues(action)));
        return action.isValidID();
    }

    /**
     * Uses the static TSDBContextManager.getContext() rather than a passed-in context, and matches
     * the row by id.
     */
    public boolean update(long id, ContentValues insertContent) {
        //rows updated should be greater than 0
        return TSDBContextManager.getContext().update(getTableName(), insertContent, getIDWhereClause(id)) > 0;
    }

    public boolean remove(Long actionID, TSDBContextManager dbContext) {
        return dbContext.remove(getTableName(), getIDWhereClause(actionID));
    }

    /**
     * Replaces task_ids and the stored request together when an action's task list changes.
     */
    public ContentValues getTaskUpdateContentValues(String newTaskIds, JSONObject jsonObject) {
        ContentValues content = new ContentValues();
        content.put(Columns.task_ids.toString(), newTaskIds);
        content.putAll(getContentValues(jsonObject));
        return content;
    }

    /**
     * Expects an SQLiteCursor; any other Cursor fails the cast before a row is read. Rows that
     * fail to decode or parse are logged and skipped, so the list may be shorter than the row
     * count.
     */
    public List<TSOfflineAction> getOfflineActions(Cursor cursor) {
        List<TSOfflineAction> result = new ArrayList<>();
        SQLiteCursor dbCursor = (SQLiteCursor)cursor;
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        // The CursorWindow constructor that takes a size exists from API 28. From that level on,
        // the window is replaced with one of 100*1024*1024 = 104,857,600 bytes so that rows with
        // large blobs fit.
        if(SDK_INT >= android.os.Build.VERSION_CODES.P) {
            dbCursor.setWindow(new CursorWindow(null, 100*1024*1024));
        }
        while (cursor.moveToNext()) {
            try {
                long id = cursor.getLong(cursor.getColumnIndex(Columns.id.toString()));
                int modelType = cursor.getInt(cursor.getColumnIndex(Columns.type.toString()));
                String referenceId = cursor.getString(cursor.getColumnIndex(Columns.reference_id.toString()));
                String userId = cursor.getString(cursor.getColumnIndex(Columns.user_id.toString()));
                String taskIds = cursor.getString(cursor.getColumnIndex(Columns.task_ids.toString()));
                String entityInfo = cursor.getString(cursor.getColumnIndex(Columns.entity_info.toString()));
                // Any positive stored value means a location lookup is still pending.
                boolean isLocationLookup = cursor.getInt(cursor.getColumnIndex(Columns.location_lookup.toString())) > 0;
                String actionModel = new String(cursor.getBlob(cursor.getColumnIndex(Columns.action_model.toString())));
                String requestModel = new String(cursor.getBlob(cursor.getColumnIndex(Columns.request_model.toString())));

                result.add(new TSOfflineAction(id,
                        TSOfflineAction.Type.valueOf(modelType),
                        referenceId,
                        userId,
                        taskIds,
                        entityInfo,
                        isLocationLookup,
                        ATaskAction.createAction(new JSONObject(actionModel)),
                        new JSONObject(requestModel)));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(e.getMessage() + " At generateOfflineActions(...) of TSOfflineActionsTable");
            }
        }
        return result;
    }

    /**
     * For example, taskIds "a,b", user "u1" and orderByIDAsc true give task_ids = "a,b" AND
     * user_id = "u1" ORDER BY id ASC.
     */
    public String getWhereClause(String taskIds, String userId, boolean orderByIDAsc) {
        return Columns.task_ids + " = \"" + escapeValue(taskIds) + "\" AND " + getUserWhereClause(userId, orderByIDAsc);
    }

    public String getIDWhereClause(long id) {
        return Columns.id + " = " + id;
    }

    /**
     * Ids are joined unquoted: [3,7] gives id IN (3,7), and an empty list gives id IN ().
     */
    public String getIDWhereInClause(List<Long> ids) {
        StringBuilder idList = new StringBuilder();
        for (Long id : ids) {
            idList.append(",").append(id);
        }

        if (idList.length() > 0) {
            idList.deleteCharAt(0);
        }

        return Columns.id + " IN (" + idList.toString() + ")";
    }

    public String getLocationLookupWhereClause(String userId, boolean orderByIDAsc) {
        return Columns.location_lookup + " = 1 AND " + getUserWhereClause(userId, orderByIDAsc);
    }

    /**
     * With orderByIDAsc, ORDER BY is appended to the clause itself, so the result must end the
     * query text. That is why getWhereClause and getLocationLookupWhereClause put it last.
     */
    public String getUserWhereClause(String userId, boolean orderByIDAsc) {
        String result = Columns.user_id + " = \"" + escapeValue(userId) + "\"";
        if (orderByIDAsc) {
            result += " ORDER BY " + Columns.id + " ASC";
        }
        return result;
    }

    // Doubles embedded quotes so a value cannot break out of its quoted literal
    private static String escapeValue(String value) {
        return value == null ? null : value.replace("\"", "\"\"");
    }

    /**
     * Constant names are the column names, and their order fixes getColumns and the column order
     * of the create SQL.
     */
    public enum Columns {
        id {
            @Override
            public String getType() {
                // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
                return "INTEGER PRIMARY KEY AUTOINCREMENT";
            }
        },
        type {
            @Override
            public String getType() {
                // The default is the TASK type's identifier, evaluated whenever the create SQL is
                // built, so rows inserted without a type read back as that type.
                return "INTEGER NOT NULL DEFAULT " + TSOfflineAction.Type.TASK.getIdentifier();
            }
        },
        reference_id {
            @Override
            public String getType() {
                return "TEXT";
            }
        },
        user_id {
            @Override
            public String getType() {
                return "VARCHAR(255) NOT NULL";
            }
        },
        location_lookup {
            @Override
            public String getType() {
                return "INTEGER NOT NULL DEFAULT 0";
            }
        },
        task_ids {
            @Override
            public String getType() {
                return "TEXT";
            }
        },
        entity_info {
            @Override
            public String getType() {
                return "TEXT";
            }
        },
        action_model {
            @Override
            public String getType() {
                return "BLOB";
            }
        },
        request_model {
            @Override
            public String getType() {
                return "BLOB";
            }
        },
        timestamp {
            @Override
            public String getType() {
                return "TIMESTAMP";
            }
        };

        abstract public String getType();
    }
}
