/*
 * Defines the location trace table and keeps it as a per-user bounded cache. tryCache counts the
 * user's rows; when the count has reached the cache size, it deletes the oldest rows through
 * getFIFOTraceList and remove, then inserts the new trace. Failures come back inside TryGetObject
 * instead of being thrown. Row age follows the autoincrement id, so a user's lowest ids are the
 * oldest. Public operations are synchronized on the singleton, so a count, trim and insert
 * sequence is not interleaved with another synchronized call on this table.
 */
package com.valnoro.common.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.OperationCanceledException;

import com.valnoro.common.database.DBTable;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.realtime.ALocationTrace;
import com.valnoro.common.model.user.AGeoAccuracy;

import java.util.ArrayList;
import java.util.List;

public class RTLTraceTable extends DBTable {
    private static final RTLTraceTable ourInstance = new RTLTraceTable();
    public static RTLTraceTable getInstance() {
        return ourInstance;
    }

    private RTLTraceTable() {
    }

    @Override
    public String getTableName() {
        return "rtl_trace";
    }

    @Override
    public String getCreateTableSql() {
        Columns[] columns = Columns.values();
        StringBuilder builder = new StringBuilder();

        // Produces only the table definition, with no CREATE TABLE prefix, e.g. "`rtl_trace` (
        // `id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` VARCHAR(255) NOT NULL, ... ) ". Column
        // order follows the enum declaration.
        builder.append("`").append(getTableName()).append("` ( ");
        for (Columns column : columns) {
            builder.append("`").append(column).append("` ").append(column.getType()).append(", ");
        }
        // Cuts the trailing comma and space left by the last column before the closing
        // parenthesis.
        builder.delete(builder.length() - 2, builder.length()).append(" ) ");

        return builder.toString();
    }

    @Override
    public String[] getColumns() {
        Columns[] columnEnums = Columns.values();
        String[] columns = new String[columnEnums.length];

        for (int i=0; i< columnEnums.length; i++) {
            columns[i] = columnEnums[i].toString();
        }

        return columns;
    }

    @Override
    public int getColumnCount() {
        return Columns.values().length;
    }

    // Asymptotic Complexity of heuristic method
    // count=1000, cacheSize=950 | query + insertion + delete_loop ~= 0(1+1+50)~=0(50)
    // count=1000, cacheSize=1    | query + insertion + delete_loop ~= 0(1+1+999)~=0(1000)
    // the worst case complexity is O(n) that only occurs when cacheSize is the minimum i.e. 1
    // for all other cacheSize values > 1 and <= n, the method have the complexity of O(n - cacheSize)
    //  and this complexity is usually much better than the complexity of O(n) for the worst case, however the complexity may vary
    public synchronized TryGetObject<Boolean> tryCache(ALocationTrace trace, int cacheSize) {
        // Integrity Check
        if(trace == null)
            return new TryGetObject<>(new NullPointerException("Location trace info must be non-null"));
        // A cache size below one is rejected because the trim below must leave room for the
        // incoming trace.
        if(cacheSize < 1)
            return new TryGetObject<>(new IllegalArgumentException("Location cache size of " + cacheSize + " is less the minimum cache size of 1"));

        // Initialisation
        TSDBContextManager context = TSDBContextManager.getContext();
        int count = context.getCount(getTableName(), getUserWhereClause(trace.getUserId()));

        // If Suitable Action Body
        if(count >= cacheSize) {
            // Deletes enough rows that the insert lands exactly at cacheSize. With count 7 and
            // cacheSize 5, clearSize is 3, four rows remain, and the new trace makes five. With
            // count equal to cacheSize, one row is removed.
            int clearSize = count - cacheSize + 1;
            List<ALocationTrace> traceList = getFIFOTraceList(trace.getUserId(), clearSize);
            // Here count is at least one, so an empty list means the ordered query returned none
            // of the counted rows, and the call fails before inserting.
            if(traceList.isEmpty())
                return new TryGetObject<>(new RuntimeException("Failed to fetch the " + clearSize + " location trace record(s) from DB for deletion which are above cache size of " + cacheSize));

            long[] ids = new long[traceList.size()];
            for (int i = 0; i < traceList.size(); i++) {
                ids[i] = traceList.get(i).getId();
            }

            // A failed or partial deletion is returned as is, and the new trace is not inserted.
            TryGetObject<Boolean> status = remove(ids);
            if(!status.success())
                return status;
        }

        // Insert new Trace Record
        long traceId = context.insert(getTableName(), getContentValues(trace));
        // The insert result is treated as a row id, and only a positive id counts as success.
        return traceId > 0 ? new TryGetObject<>(true) : new TryGetObject<Boolean>(new OperationCanceledException("Failed to cache location trace"));
    }

    // Asymptotic Complexity => O(limit)
    private synchronized List<ALocationTrace> getFIFOTraceList(String userId, int limit) {
        List<ALocationTrace> list = new ArrayList<>();
        // Ordering and limit are appended to the user filter text, so the query yields at most
        // limit rows for that user, lowest id first. With limit 3 and ids 4, 9, 12 and 15, it
        // returns 4, 9 and 12.
        Cursor cursor = TSDBContextManager.getContext().getData(getTableName(), getUserWhereClause(userId) + " ORDER BY " + Columns.id.toString() + " LIMIT " + limit);

        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex(Columns.id.toString()));
            String userId1 = cursor.getString(cursor.getColumnIndex(Columns.user_id.toString()));
            double longitude = cursor.getDouble(cursor.getColumnIndex(Columns.longitude.toString()));
            double latitude = cursor.getDouble(cursor.getColumnIndex(Columns.latitude.toString()));
            int accuracll = cursor.getInt(cursor.getColumnIndex(Columns.accuracy.toString()));
            int status = cursor.getInt(cursor.getColumnIndex(Columns.status.toString()));
            String time = cursor.getString(cursor.getColumnIndex(Columns.time.toString()));

            // Accuracy is read back by enum ordinal and status through findCode, matching how
            // getContentValues writes them. Reordering AGeoAccuracyLevel would change the meaning
            // of stored rows.
            list.add(new ALocationTrace(id, userId1, longitude, latitude, AGeoAccuracy.AGeoAccuracyLevel.values()[accuracll], AGeoAccuracy.AGeoAccuracyStatus.findCode(status), time));
        }

        cursor.close();
        return list;
    }

    // Oldest cached trace of the given user
    public synchronized TryGetObject<ALocationTrace> tryGetFIFOTrace(String userId) {
        // A limit of one reduces the FIFO query to the single lowest id. An empty result is
        // reported as a NullPointerException inside the TryGetObject.
        List<ALocationTrace> traceList = getFIFOTraceList(userId, 1);
        return traceList.isEmpty() ? new TryGetObject<ALocationTrace>(new NullPointerException("No location trace exist in DB")) : new TryGetObject<ALocationTrace>(traceList.get(0));
    }

    /**
     * Succeeds only when the deleted count equals the number of ids given. A repeated id matches
     * just one row, so it is reported as a failed removal.
     */
    public synchronized TryGetObject<Boolean> remove(long... ids) {
        int count = TSDBContextManager.getContext().removeAll(getTableName(), getWhereInClause(ids));
        return count == ids.length ? new TryGetObject<>(true) : new TryGetObject<Boolean>(new OperationCanceledException("Failed to remove " + (ids.length - count) + " location trace record out of " + ids.length));
    }

    public synchronized boolean isRecordExist(long id) {
        return TSDBContextManager.getContext().isRecordExist(getTableName(), getWhereClause(id));
    }

    // HelperMethods
    private String getWhereClause(long id) {
        return Columns.id + " = " + id;
    }

    /**
     * Joins the ids with commas and strips the leading one, e.g. ids 3 and 8 give "id IN (3,8)".
     */
    private String getWhereInClause(long... ids) {
        StringBuilder builder = new StringBuilder();
        for (Long id : ids) {
            builder.append(",").append(id);
        }

        if (builder.length() > 0)
            builder.deleteCharAt(0);

        return Columns.id + " IN (" + builder.toString() + ")";
    }

    private String getUserWhereClause(String userId) {
        // Quotes are doubled so the id stays a single SQL string literal
        String escapedUserId = userId == null ? null : userId.replace("'", "''");
        return Columns.user_id + " = '" + escapedUserId + "'";
    }

    /**
     * The id column is left out so the database assigns the next autoincrement value, which the
     * FIFO order relies on.
     */
    private ContentValues getContentValues(ALocationTrace trace) {
        ContentValues content = new ContentValues();
        content.put(Columns.user_id.toString(), trace.getUserId());
        content.put(Columns.longitude.toString(), trace.getLongitude());
        content.put(Columns.latitude.toString(), trace.getLatitude());
        content.put(Columns.accuracy.toString(), trace.getAccuracy().ordinal());
        content.put(Columns.status.toString(), trace.getStatus().getCode());
        content.put(Columns.time.toString(), trace.getTime());

        return content;
    }

    public enum Columns {
        id {
            @Override
            public String getType() {
                return "INTEGER PRIMARY KEY AUTOINCREMENT";
            }
        },
        user_id {
            @Override
            public String getType() {
                return "VARCHAR(255) NOT NULL";
            }
        },
        longitude {
            @Override
            public String getType() {
                return "REAL NOT NULL DEFAULT 0.0";
            }
        },
        latitude {
            @Override
            public String getType() {
                return "REAL NOT NULL DEFAULT 0.0";
            }
        },
        accuracy {
            @Override
            public String getType() {
                return "INTEGER NOT NULL";
            }
        },
        status {
            @Override
            public String getType() {
                return "INTEGER NOT NULL";
            }
        },
        time {
            @Override
            public String getType() {
                return "TEXT NOT NULL";
            }
        };

        public abstract String getType();
    }
}
