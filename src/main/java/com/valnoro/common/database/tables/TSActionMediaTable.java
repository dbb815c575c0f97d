/*
 * Defines the action media table and the mapping between its rows and TSActionMedia, with each row
 * tied to an offline action by offline_action_id. Reads go through the shared database context as
 * cursors that are mapped to objects. Writes either insert a whole item once through smartCache or
 * change a single column, the guid or the sync attempt count, by row id. The Columns enum drives
 * the schema and column order for getCreateTableSql, getColumns and the cursor mapping.
 */
package com.valnoro.common.database.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.valnoro.common.database.DBTable;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.model.tasksys.context.offline.TSActionMedia;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.List;

public class TSActionMediaTable extends DBTable {
    //Singleton Pattern Implementation
    private static final TSActionMediaTable ourInstance = new TSActionMediaTable();
    public static TSActionMediaTable getInstance() {
        return ourInstance;
    }

    private TSActionMediaTable() {
    }

    //Database operation implementations
    public ContentValues getContentValues(TSActionMedia actionMedia){
        // Leaves out id and sync_attempt_count, so an insert gets an autoincrement id and the
        // column default of 0 for the attempt count.
        ContentValues cv= new ContentValues();
        cv.put(Columns.offline_action_id.toString(), actionMedia.getOfflineActionId());
        cv.put(Columns.action_input_id.toString(), actionMedia.getActionInputId());
        cv.put(Columns.action_input_key.toString(), actionMedia.getActionInputKey());
        cv.put(Columns.file_name.toString(), actionMedia.getFileName());
        cv.put(Columns.mime_type.toString(), actionMedia.getMimeType());
        cv.put(Columns.guid.toString(), actionMedia.getGuid());

        return cv;
    }

    public List<TSActionMedia> getActionMediaList(TSDBContextManager context) {
        return getActionMediaList(context, null);
    }

    /**
     * Restricts the list to rows whose offline_action_id equals the given action id; the
     * single-argument overload passes no filter.
     */
    public List<TSActionMedia> getActionMediaList(TSDBContextManager context, long actionId) {
        return getActionMediaList(context, getActionIdWhereClause(actionId));
    }

    private List<TSActionMedia> getActionMediaList(TSDBContextManager context, String whereClause){
        List<TSActionMedia> list = new ArrayList<>();

        Cursor cursor = context.getData(getTableName(), whereClause);
        while(cursor.moveToNext()){
            // Each row is mapped inside its own try, so a row that fails to read is logged and
            // skipped while the remaining rows are still returned.
            try {
                long id = cursor.getLong(cursor.getColumnIndex(Columns.id.toString()));
                long offlineActionId = cursor.getLong(cursor.getColumnIndex(Columns.offline_action_id.toString()));
                String actionInputId = cursor.getString(cursor.getColumnIndex(Columns.action_input_id.toString()));
                String actionInputKey = cursor.getString(cursor.getColumnIndex(Columns.action_input_key.toString()));
                String mimeType = cursor.getString(cursor.getColumnIndex(Columns.mime_type.toString()));
                String fileName = cursor.getString(cursor.getColumnIndex(Columns.file_name.toString()));
                String guid = cursor.getString(cursor.getColumnIndex(Columns.guid.toString()));
                long syncAttemptCount = cursor.getLong(cursor.getColumnIndex(Columns.sync_attempt_count.toString()));

                list.add(new TSActionMedia(id, offlineActionId, actionInputId, actionInputKey, fileName, mimeType, guid, syncAttemptCount));
            }catch (Exception ex){
                ex.printStackTrace();
                Log.e(ex.getMessage() + " At getActionMediaList(...) of TSActionMediaTable");
            }
        }
        // An empty table or no matching rows yields an empty list, never null.
        cursor.close();

        return list;
    }

    public synchronized boolean smartCache(TSActionMedia actionMedia, TSDBContextManager context) {
        // Existence is checked by the item's current id, so an item that already has a stored id
        // is not inserted again and the call returns false.
        if(context.isRecordExist(getTableName(), getIdWhereClause(actionMedia.getId())))
            return false;

        // The id returned by insert is written back onto the item, and isValidID on that value
        // decides the result.
        actionMedia.setId(context.insert(getTableName(), getContentValues(actionMedia)));
        return actionMedia.isValidID();
    }

    public boolean updateGUID(TSDBContextManager context, long id, String guid) {
        ContentValues content = new ContentValues();
        content.put(Columns.guid.toString(), guid);

        // Only a positive count of updated rows from the context gives true.
        return context.update(getTableName(), content, getIdWhereClause(id)) > 0;
    }

    public boolean updateSyncAttemptCount(TSDBContextManager context, long id, long syncAttemptCount) {
        ContentValues content = new ContentValues();
        content.put(Columns.sync_attempt_count.toString(), syncAttemptCount);

        return context.update(getTableName(), content, getIdWhereClause(id)) > 0;
    }

    /**
     * Declaration order sets the column order in the create statement and in getColumns, and each
     * constant's getType supplies the SQL type and constraints.
     */
    public enum Columns {
        id {
            @Override
            public String getType() {
                return "INTEGER PRIMARY KEY AUTOINCREMENT";
            }
        },
        offline_action_id {
            @Override
            public String getType() {
                return "INTEGER NOT NULL";
            }
        },
        action_input_id {
            @Override
            public String getType() {
                return "TEXT NOT NULL";
            }
        },
        action_input_key {
            @Override
            public String getType() {
                return "TEXT NOT NULL";
            }
        },
        file_name {
            @Override
            public String getType() {
                return "TEXT NOT NULL";
            }
        },
        mime_type {
            @Override
            public String getType() {
                return "TEXT";
            }
        },
        guid {
            @Override
            public String getType() {
                return "TEXT";
            }
        },
        sync_attempt_count {
            @Override
            public String getType() {
                return "INTEGER NOT NULL DEFAULT 0";
            }
        };

        public abstract String getType();
    }

    //Common Implementations
    @Override
    public String getTableName() {
        return "action_media";
    }
    @Override
    public String getCreateTableSql() {
        TSActionMediaTable.Columns [] columns = TSActionMediaTable.Columns.values();
        StringBuilder builder = new StringBuilder();

        // Builds only the definition, e.g. "`action_media` ( `id` INTEGER PRIMARY KEY
        // AUTOINCREMENT, ..., `sync_attempt_count` INTEGER NOT NULL DEFAULT 0 ) " once the final
        // comma and space are deleted.
        builder.append("`").append(getTableName()).append("` ( ");
        for (TSActionMediaTable.Columns column : columns) {
            builder.append("`").append(column).append("` ").append(column.getType()).append(", ");
        }
        builder.delete(builder.length() - 2, builder.length()).append(" ) ");

        return builder.toString();
    }
    @Override
    public String[] getColumns() {
        TSActionMediaTable.Columns [] columnEnums = TSActionMediaTable.Columns.values();
        String [] columns = new String[columnEnums.length];

        for (int i=0; i< columnEnums.length; i++){
            columns[i] = columnEnums[i].toString();
        }
        return columns;
    }
    @Override
    public int getColumnCount() {
        return TSActionMediaTable.Columns.values().length;
    }
 
    /**
     * The numeric id is concatenated directly, e.g. id 42 gives "id = 42". The clause serves both
     * smartCache's existence check and the single-column updates.
     */
    public String getIdWhereClause(long id){
        return TSActionMediaTable.Columns.id + " = " + id;
    }

    public String getActionIdWhereClause(long actionId){
        return TSActionMediaTable.Columns.offline_action_id + " = " + actionId;
    }
}
