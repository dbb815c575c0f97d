package com.valnoro.common.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.valnoro.common.database.DBTable;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.tasks.TaskCollection;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Task System Database Task table. Contains all of the information that
 * pertains to tasks cached in the data base.
 *
 */
public class TSTaskTable extends DBTable {

    /**
     * The constant names are the SQL column names, and migrations use them. Declaration order sets
     * the column order of a newly created table, and renaming a constant breaks reads of existing
     * tables.
     */
    public enum TSTaskColumns {

        /**
         * Column for the integer NOT NULL id for the task datum
         */
        id {
            @Override
            public String getType() {
                return "INTEGER PRIMARY KEY";
            }
        },
        /**
         * Column for the string bundle id associated with the task
         */
        bundle_id {
            @Override
            public String getType() {
                return "VARCHAR(255) NOT NULL";
            }
        },
        /**
         * Column for the string task id associated with the task
         */
        task_id {
            @Override
            public String getType() {
                // UNIQUE lets task_id identify a cached task. smartCacheTask and both IN clauses
                // key on it rather than on id, and inserting a second row with the same task_id
                // fails.
                return "VARCHAR(255) NOT NULL UNIQUE";
            }
        },
        /**
         * Column for the boolean flag of whether this task needs to be kept out
         * of sync of the server.
         */
        out_of_sync {
            @Override
            public String getType() {
                // Written from isLocked() and read back as > 0.
                return "INTEGER NOT NULL DEFAULT 0";
            }
        },
        /**
         * Column for the JSONObject encoded task String.
         */
        cache_model {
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
                return "TIMESTAMP";
            }
        };

        /**
         * The data type associated with the column
         *
         * @return the column data type
         */
        public abstract String getType();
    }

    /**
     * Generates a {@link TaskCollection} object from a {@link Cursor} that
     * contains all of the cached tasks.
     *
     * @param cursor
     *        {@link Cursor} that contains the results of a query to
     *        {@link TSTaskTable}.
     * @return {@link TaskCollection} of all the cached tasks.
     */
    public TaskCollection getTaskCollection(Cursor cursor) {
        // Rows that fail to parse are logged and skipped. A failure while moving the cursor stops
        // reading, but the tasks collected so far are still returned. The cursor is not closed
        // here.
        ArrayList<ATSTask> taskList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                try {
                    // Create a new ATSTask and add it to taskList
                    String blob = new String(cursor.getBlob(cursor.getColumnIndex(TSTaskColumns.cache_model.toString())));
                    int syncState = cursor.getInt(cursor.getColumnIndex(TSTaskColumns.out_of_sync.toString()));
                    taskList.add(new ATSTask(new JSONObject(blob), false, syncState > 0));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    Log.e(e.getMessage() + " At getTaskCollection(...) of TSTaskTable");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getTaskCollection(...) of TSTaskTable");
        }
        return new TaskCollection(taskList);
    }

    /**
     * Updates or inserts a task into the database depending on if the task
     * already exists in the database. This method only executes the insert if
     * the task is flagged as needing it.
     *
     * @param task
     *        {@link ATSTask} to cache into the {@link TSTaskTable}
     * @param dbContext
     *        {@link TSDBContextManager} to use when adding the task to the
     *        {@link TSTaskTable}
     * @return boolean flag indicating that the {@link ATSTask} needed
     *         caching & was added to the {@link TSTaskTable} upon request
     */
    public boolean smartCacheTask(ATSTask task, TSDBContextManager dbContext) {
        // Without model data nothing is written and false is returned.
        if (task.haveModelData()) {

            // Keyed on task_id, which is UNIQUE, so each task id maps to at most one row.
            dbContext.autoAddUpdate(
                    getTableName(),
                    getTaskContent(task),
                    getTaskWhereClause(task.id));

            // Have to clear the server model data (json) since it will be
            // left populated in the ATSTask object generated by a retrieve.
            task.clearModelData();
            return true;
        }
        return false;
    }

    /**
     * Updates the {@link ATSTask}'s data in the database.
     *
     * @param contentValues
     *        ContentValues of the data to insert into the task
     *        table
     * @param taskWhereClause
     *        String WHERE clause that specifies which tasks in the database
     *        should be privy to the update.
     * @param dbContext
     *        {@link TSDBContextManager} to use when updating
     *        the task table.
     */
    public void updateTask(ContentValues contentValues, String taskWhereClause, TSDBContextManager dbContext) {
        dbContext.update(
                getTableName(),
                contentValues,
                taskWhereClause);
    }

    /**
     * Removes all {@link ATSTask}s specified by the taskIdList from the
     * database.
     *
     * @param taskIdList
     *        {@code List<string>} of {@link ATSTask} ids to remove from the
     *        database
     * @param dbContext
     *        {@link TSDBContextManager} to use when updating
     *        the task table
     */
    public void removeTasks(List<String> taskIdList, TSDBContextManager dbContext) {
        // Rows are matched by escaped task_id. An empty list yields "task_id IN ()", which SQLite
        // accepts and which matches no row.
        dbContext.remove(
                getTableName(),
                getTaskIdWhereInClause(taskIdList));
    }

    /**
     * Returns a ContentValues object that can be used to add an
     * {@link ATSTask} to this table.
     *
     * @param task
     *        {@link ATSTask} to add to the task table
     * @return ContentValues object of the task datum
     */
    private ContentValues getTaskContent(ATSTask task) {
        ContentValues cv = new ContentValues();

        // id is left out so that SQLite assigns it; task_id carries the task's identity.
        cv.put(TSTaskColumns.bundle_id.toString(), task.bundleId);
        cv.put(TSTaskColumns.out_of_sync.toString(), task.isLocked());
        cv.put(TSTaskColumns.task_id.toString(), task.id);

        cv.put(TSTaskColumns.cache_model.toString(), task.getModelData());
        // Epoch milliseconds, refreshed each time the task is cached.
        cv.put(TSTaskColumns.timestamp.toString(), Calendar.getInstance().getTimeInMillis());

        return cv;
    }

    /**
     * Gets the contents to put an out of sync task to the column
     *
     * @param outOfSyncFlag
     *        boolean flag of whether the task is out of sync or not
     * @return ContentValues of the out of sync state
     */
    public ContentValues getOutOfSyncContent(boolean outOfSyncFlag) {
        ContentValues cv = new ContentValues();
        cv.put(TSTaskColumns.out_of_sync.toString(), outOfSyncFlag);

        return cv;
    }

    /**
     * Returns a WHERE clause that targets the tasks of a bundle in the
     * {@link TSTaskTable}.
     *
     * @param bundleId
     *        String bundle id of the tasks
     * @return String WHERE query clause.
     */
    public String getWhereClause(String bundleId) {
        return TSTaskColumns.bundle_id + " = " + DatabaseUtils.sqlEscapeString(bundleId);
    }

    /**
     * Does the same thing as {@link #getWhereClause(String)} except it looks for
     * a specific task id.
     *
     * @param taskId
     *        String task id to match
     * @return String WHERE clause
     */
    private String getTaskWhereClause(String taskId) {
        return TSTaskColumns.task_id + " = " + DatabaseUtils.sqlEscapeString(taskId);
    }

    /**
     * Generates a where in clause to remove all {@link ATSTask}s specified in
     * the taskIdList.
     *
     * @param taskIdList
     *        {@code List<string>} of {@link ATSTask}s to remove from the
     *        database.
     * @return String where in clause
     */
    public String getTaskIdWhereInClause(List<String> taskIdList) {
        // For example, the ids a and b'c give task_id IN ('a','b''c').
        StringBuilder inClause = new StringBuilder();
        Iterator<String> itr = taskIdList.iterator();
        while (itr.hasNext()) {
            String idString = DatabaseUtils.sqlEscapeString(itr.next());
            inClause.append("," + idString);
        }
        // Guards the empty list, where there is no leading comma to remove.
        if (inClause.length() > 0)
            inClause.deleteCharAt(0); //Removes the leading comma

        return TSTaskColumns.task_id + " IN (" + inClause.toString() + ")";
    }

    /**
     * Returns the proper SQL WHERE In clause to get all cached tasks specified
     * in the {@code List<ATSTask>}
     *
     * @param taskList
     *        {@code List<}{@link ATSTask}{@code>} to include in the WHERE
     *        clause.
     * @return String WHERE In SQL clause.
     */
    public String getTaskWhereInClause(List<ATSTask> taskList) {
        Iterator<ATSTask> itr = taskList.iterator();

        StringBuilder inClause = new StringBuilder();

        while (itr.hasNext()) {
            // Uses each task's id, which is compared with task_id, not with the row id column.
            String idString = DatabaseUtils.sqlEscapeString(itr.next().id);
            inClause.append("," + idString);
        }

        if (inClause.length() > 0)
            inClause.deleteCharAt(0); //Removes the leading comma

        return TSTaskColumns.task_id + " IN (" + inClause.toString() + ")";
    }

    @Override
    public String getCreateTableSql() {
        TSTaskColumns[] columns = TSTaskColumns.values();
        String table = "`" + getTableName() + "` ( ";
        for (int i = 0; i < columns.length; ++i) {
            table += "`" + columns[i] + "` " + columns[i].getType() + ", ";
        }
        // Drops the trailing ", " left after the last column, as in the pending action table.
        table = table.substring(0, table.length() - 2) + " ) ";
        return table;
    }

    @Override
    public String[] getColumns() {
        TSTaskColumns[] columns = TSTaskColumns.values();
        String[] toString = new String[columns.length];
        for (int i = 0; i < columns.length; ++i)
            toString[i] = columns[i].toString();
        return toString;
    }

    @Override
    public int getColumnCount() {
        return TSTaskColumns.values().length;
    }

    @Override
    public String getTableName() {
        return "tasks";
    }
}
