package com.valnoro.common.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.os.Build;

import com.valnoro.common.database.DBTable;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Table for the STask System database for storing the offline actions associated
 * with any task that is performed by the application
 *
 */
@Deprecated
class TSPendingActionTable extends DBTable {

    /**
     * The constant names are the SQL column names, and the migrations in TaskSystemDB use them
     * too. Declaration order sets the column order of a newly created table, and renaming a
     * constant breaks reads of tables that already exist.
     */
    enum TSOfflineActionColumns {
        /**
         * Column for auto incremented row index
         */
        id {
            @Override
            public String getType() {
                // INTEGER PRIMARY KEY makes id the rowid alias, so SQLite assigns it when an
                // insert leaves it out, as getContentValues does.
                return "INTEGER PRIMARY KEY";
            }
        },
        /**
         * Column that holds the current user id. Helps determine which user the
         * cache data is associated with.
         */
        user_id {
            @Override
            public String getType() {
                return "VARCHAR(255) NOT NULL";
            }
        },
        /**
         * Flag that indicates whether this action needs location lookup
         */
        location_lookup {
            @Override
            public String getType() {
                // Read back as > 0 and queried as = 1, so only 0 and 1 are expected here.
                return "INTEGER NOT NULL DEFAULT 0";
            }
        },
        /**
         * Task ids the offline action applies to.
         */
        task_ids {
            @Override
            public String getType() {
                return "TEXT";
            }
        },
        /**
         * Information regarding the entities associated with the offline action.
         */
        entity_info {
            @Override
            public String getType() {
                return "TEXT";
            }
        },
        /**
         * JSON representation of the {@link TSPendingAction} action.
         */
        action_model {
            @Override
            public String getType() {
                return "BLOB";
            }
        },
        /**
         * JSON representation of the request data of the offline action.
         */
        request_model {
            @Override
            public String getType() {
                return "BLOB";
            }
        },
        /**
         * Column for a processing timestamp
         */
        timestamp {
            @Override
            public String getType() {
                // Holds epoch milliseconds written by getContentValues. In SQLite, TIMESTAMP only
                // gives the column numeric affinity.
                return "TIMESTAMP";
            }
        };

        /**
         * Returns the data type to assign to the column
         *
         * @return data type of the column
         */
        public abstract String getType();
    }

    @Override
    public int getColumnCount() {
        return TSOfflineActionColumns.values().length;
    }

    @Override
    public String[] getColumns() {
        TSOfflineActionColumns[] columns = TSOfflineActionColumns.values();
        String[] toString = new String[columns.length];
        for (int i = 0; i < columns.length; ++i)
            toString[i] = columns[i].toString();
        return toString;
    }

    @Override
    public String getTableName() {
        return "pending_actions";
    }

    /**
     * Returns only the part after "CREATE TABLE IF NOT EXISTS ", which the caller prepends. For
     * example: "`pending_actions` ( `id` INTEGER PRIMARY KEY, `user_id` VARCHAR(255) NOT NULL, ...
     * `timestamp` TIMESTAMP ) ".
     */
    @Override
    public String getCreateTableSql() {
        TSOfflineActionColumns[] columns = TSOfflineActionColumns.values();
        String table = "`" + getTableName() + "` ( ";
        for (int i = 0; i < columns.length; ++i) {
            table += "`" + columns[i] + "` " + columns[i].getType() + ", ";
        }
        // Drops the trailing ", " left after the last column.
        table = table.substring(0, table.length() - 2) + " ) ";
        return table;
    }

    /**
     * Returns the processed contents cursor as an ArrayList of PendingActions
     *
     * @param c
     *        Cursor of a query on the pending action table.
     * @return ArrayList of PendingAction objects
     */
    public ArrayList<TSPendingAction> getProcessedData(Cursor c) {
        // Rows that fail to parse are logged and skipped, so the list can be shorter than the
        // cursor, and an empty cursor gives an empty list. Reading starts at the cursor's current
        // position, and the cursor is not closed here.
        ArrayList<TSPendingAction> pendingActionsList = new ArrayList<>();
        // The cast requires an SQLiteCursor; any other Cursor type throws ClassCastException here.
        SQLiteCursor sqLiteCursor = (SQLiteCursor) c;
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and later, a window of 100 * 1024 * 1024 = 104,857,600 bytes replaces the
            // default one, so rows with large action and request blobs fit. It is set before the
            // first moveToNext so that the window is used for filling.
            CursorWindow cursorWindow = new CursorWindow((String) null, 100 * 1024 * 1024);
            sqLiteCursor.setWindow(cursorWindow);
        }
        while (c.moveToNext()) {
            // getPendingAction turns every per-row failure into a NullPointerException, which is
            // why only that type is caught.
            try {
                TSPendingAction pendingAction = getPendingAction(c);
                pendingActionsList.add(pendingAction);
            }
            catch (NullPointerException e) {
                // Log error
                e.printStackTrace();
                Log.e(e.getMessage() + " At getProcessedData(...) of PendingActionsTable");
            }
        }
        return pendingActionsList;
    }

    /**
     * Returns a processed pending action from the cursor
     *
     * @param c
     *        cursor in the desired position to retrieve a pending action.
     * @return PendingAction that is nested in the cursor.
     * @throws NullPointerException
     */
    private TSPendingAction getPendingAction(Cursor c) throws NullPointerException {
        String errorArg = null;
        TSPendingAction pendingAction = null;
        try {
            long id;
            String userId;
            String taskIds;
            String entityInfo;
            boolean locationLookup;
            String actionJsonString;
            String requestJsonString;

            // getColumnIndex returns -1 for a missing column, and the getter then throws. That
            // failure is reported as the NullPointerException below.
            id = c.getLong(c.getColumnIndex(TSOfflineActionColumns.id.toString()));
            userId = c.getString(c.getColumnIndex(TSOfflineActionColumns.user_id.toString()));
            taskIds = c.getString(c.getColumnIndex(TSOfflineActionColumns.task_ids.toString()));
            entityInfo = c.getString(c.getColumnIndex(TSOfflineActionColumns.entity_info.toString()));
            locationLookup = c.getInt(c.getColumnIndex(TSOfflineActionColumns.location_lookup.toString())) > 0;
            // Decoded with the platform default charset, which matches getBytes() in
            // getContentValues. A NULL blob makes the String constructor throw.
            actionJsonString = new String(c.getBlob(c.getColumnIndex(TSOfflineActionColumns.action_model.toString())));
            requestJsonString = new String(c.getBlob(c.getColumnIndex(TSOfflineActionColumns.request_model.toString())));

            JSONObject actionObject = new JSONObject(actionJsonString);
            JSONObject requestObject = new JSONObject(requestJsonString);

            pendingAction = new TSPendingAction(
                    id,
                    userId,
                    taskIds,
                    entityInfo,
                    locationLookup,
                    actionObject,
                    requestObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
            errorArg = e.getMessage();
            Log.e(e.getMessage() + " at getPendingAction(...) of PendingActionsTable");
        }
        catch (Exception e) {
            e.printStackTrace();
            errorArg = e.getMessage();
            Log.e(e.getMessage() + " at getPendingAction(...) of PendingActionsTable");
        }
        // Any failure above leaves pendingAction null, so callers see a single exception type
        // carrying the original message.
        if (pendingAction == null)
            throw new NullPointerException(errorArg);
        return pendingAction;
    }

    /**
     * Returns a ContentValues object that can be used to add a pending action to
     * this table.
     *
     * @param action
     *        PendingAction to add to the pending action table
     * @return ContentValues object
     */
    public ContentValues getContentValues(TSPendingAction action) {
        ContentValues cv = new ContentValues();

        // id is left out so that the primary key is assigned on insert. timestamp is set to the
        // current time on every call.
        cv.put(TSOfflineActionColumns.user_id.toString(), action.userId);
        cv.put(TSOfflineActionColumns.task_ids.toString(), action.taskIds);
        cv.put(TSOfflineActionColumns.entity_info.toString(), action.entityInfo);
        // A boolean in ContentValues is bound as 1 or 0, which getLocationLookupWhereClause
        // compares against 1.
        cv.put(TSOfflineActionColumns.location_lookup.toString(), action.locationLookup);
        // Uses the same default charset as the new String(...) read in getPendingAction.
        cv.put(TSOfflineActionColumns.action_model.toString(), action.getActionJson().toString().getBytes());
        cv.put(TSOfflineActionColumns.request_model.toString(), action.request.toString().getBytes());
        cv.put(TSOfflineActionColumns.timestamp.toString(), Calendar.getInstance().getTimeInMillis());

        return cv;
    }

    /**
     * Gets the update contents to add an finished request and location
     *
     * @param requestContents
     *        {@link JSONObject} request object that is ready to be sent to
     *        the server.
     * @param updateLocationLookup
     *        boolean flag to store as the location lookup state of the
     *        pending action.
     * @return ContentValues object to update a pending action with a request
     *         and location lookup flag
     */
    public ContentValues getContentValues(JSONObject requestContents, boolean updateLocationLookup) {
        // The two maps use different keys, so putAll adds the location flag without overwriting
        // the request.
        ContentValues cv = getContentValues(requestContents);
        cv.putAll(getContentValues(updateLocationLookup));
        return cv;
    }

    /**
     * Gets the ContentValues object that contains the updated request for the
     * PendingAction table.
     *
     * @param requestContents
     *        {@link JSONObject} request object that is ready to be sent to the
     *        server with the right JSON tags.
     * @return ContentValues for the updated request.
     */
    public ContentValues getContentValues(JSONObject requestContents) {
        ContentValues cv = new ContentValues();
        cv.put(TSOfflineActionColumns.request_model.toString(), requestContents.toString().getBytes());
        return cv;
    }

    /**
     * Gets the updated location lookup toggle for the PendingAction entry table
     *
     * @param updateLocationLookup
     *        boolean flag of whether pending action now has its location data
     *        ready or not.
     * @return ContentValues for the location lookup toggle
     */
    public ContentValues getContentValues(boolean updateLocationLookup) {
        ContentValues cv = new ContentValues();
        cv.put(TSOfflineActionColumns.location_lookup.toString(), updateLocationLookup);
        return cv;
    }

    /**
     * Updates the database entry of the {@link TSPendingAction} with the
     * given ContentValues.
     *
     * @param action
     *        {@link TSPendingAction} to update the database with
     * @param contentValues
     *        ContentValues to update the TSPendingAction with
     * @return boolean flag indicating success of the update
     */
    public boolean update(TSPendingAction action, ContentValues contentValues) {
        // Returns true only if at least one row changed. An id that is no longer in the table
        // gives false.
        TSDBContextManager dbContext = TSDBContextManager.getContext();
        String idWhereClause = getIDWhereClause(action.id);
        return dbContext.update(
                getTableName(),
                contentValues,
                idWhereClause) > 0;
    }

    /**
     * Generates the ContentValues update object with the task ids and the
     * updated request.
     *
     * @param taskIds
     *        String of task ids that need to be updated
     * @param object
     *        resulting task json object
     * @return ContentValues with the task ids and request
     */
    public ContentValues getTaskUpdateContentValues(String taskIds, JSONObject object) {
        ContentValues cv = new ContentValues();

        cv.put(TSOfflineActionColumns.task_ids.toString(), taskIds);
        cv.putAll(getContentValues(object));

        return cv;
    }

    /**
     * Gets where clause for updating pending action table entry with correctly
     * populated task data.
     *
     * @param oldTaskId
     *        {@link String} of the old offline task id
     * @param userId
     *        {@link String} of the user id associated with the old offline task id
     * @param multipleEntryFlag
     *        boolean flag of whether or not to order the results by id
     * @return String WHERE clause of a pending action.
     */
    public String getWhereClause(String oldTaskId, String userId, boolean multipleEntryFlag) {
        // task_ids must equal oldTaskId as a whole string. A stored value holding several ids does
        // not match one of them. The user clause goes last because it may end in ORDER BY.
        return TSOfflineActionColumns.task_ids + " = " + DatabaseUtils.sqlEscapeString(oldTaskId) + " AND " + getUserWhereClause(userId, multipleEntryFlag);
    }

    /**
     * Gets the WHERE SQL clause to target a particular pending action based on
     * the action's unique id.
     *
     * @param id
     *        long unique id of the pending action form
     * @return String WHERE SQL clause.
     */
    public String getIDWhereClause(long id) {
        // id is a long, so it needs no quoting.
        return TSOfflineActionColumns.id + " = " + id;
    }

    /**
     * Gets the WHERE clause to target the pending actions of the user that
     * need location lookup
     *
     * @param userId
     *        String user id
     * @param multiEntry
     *        boolean flag of whether or not to order the results by id
     * @return String where clause for the location lookup entries
     */
    public String getLocationLookupWhereClause(String userId, boolean multiEntry) {
        // Matches rows stored with true, since booleans are written as 1.
        return TSOfflineActionColumns.location_lookup + " = 1 AND " + getUserWhereClause(userId, multiEntry);
    }

    /**
     * Builds the user id WHERE clause, ordered by id if multiEntry is
     * {@code true}
     *
     * @param userId
     *        String user id to put in the WHERE clause
     * @param multiEntry
     *        boolean flag indicating whether to order the results by id
     * @return String user id WHERE clause to append to another WHERE clause
     */
    public String getUserWhereClause(String userId, boolean multiEntry) {
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
        // ab'c becomes 'ab''c'.
        String whereClause = TSOfflineActionColumns.user_id + " = " + DatabaseUtils.sqlEscapeString(userId);
        // ORDER BY is not a WHERE condition, so when multiEntry is true this fragment has to stay
        // at the very end. Any text appended after it would be parsed as part of the ordering.
        return multiEntry ? whereClause + " ORDER BY " + TSOfflineActionColumns.id + " ASC" : whereClause;
    }
}
