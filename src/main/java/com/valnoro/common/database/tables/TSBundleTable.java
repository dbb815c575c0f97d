/*
 * Maps bundle models to rows of the "bundles" table and back, with a synced flag per row.
 * getBundleCollection rebuilds ABundle objects from each row's cache_model JSON and synced value.
 * smartCacheBundle writes a bundle's pending model data, keyed by bundle_id, and then clears it.
 * Rows link to their bucket through bucket_id, so getWhereClause selects one bucket's bundles
 * while the other builders select by bundle_id, all with ids escaped and double-quoted. Column
 * names, order and types come from TSBundleColumns.
 */
package com.valnoro.common.database.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.valnoro.common.database.DBTable;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.model.tasksys.bundle.BundleCollection;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TSBundleTable extends DBTable {
    public String getTableName() {
        return "bundles";
    }

    /**
     * Reads from the cursor's current position to its end. Rows that fail to parse are logged and
     * left out, so the collection may be shorter than the row count.
     */
    public BundleCollection getBundleCollection(Cursor cursor) {
        ArrayList<ABundle> bundles = new ArrayList<>();

        while (cursor.moveToNext()) {
            try {
                String cacheModel = new String(cursor.getBlob(cursor.getColumnIndex(TSBundleColumns.cache_model.toString())));
                // Any positive stored value counts as synced; 0, the column default, means not
                // synced.
                boolean isSynced = cursor.getInt(cursor.getColumnIndex(TSBundleColumns.synced.toString())) > 0;
                bundles.add(new ABundle(new JSONObject(cacheModel), false, isSynced));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(e.getMessage() + " At getBundleCollection(...) of TSBundleTable");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(e.getMessage() + " At getBundleCollection(...) of TSBundleTable");
            }
        }

        return new BundleCollection(bundles);
    }

    /**
     * Returns true only when model data was present and handed to autoAddUpdate. The data is then
     * cleared, so an unchanged bundle is not written again.
     */
    public boolean smartCacheBundle(ABundle bundle, TSDBContextManager dbContext) {
        if (bundle.haveModelData()) {
            dbContext.autoAddUpdate(getTableName(),
                    getBundleContent(bundle),
                    getBundleWhereClause(bundle.bundleId));
            bundle.clearModelData();
            return true;
        }
        return false;
    }

    public void updateBundle(ContentValues content, String whereClause, TSDBContextManager dbContext) {
        dbContext.update(getTableName(), content, whereClause);
    }

    public void removeBundles(List<String> bundleIds, TSDBContextManager dbContext) {
        dbContext.remove(getTableName(), getBundleIdWhereInClause(bundleIds));
    }

    public String[] getColumns() {
        TSBundleColumns[] columns = TSBundleColumns.values();
        String[] result = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            result[i] = columns[i].toString();
        }
        return result;
    }

    public int getColumnCount() {
        return TSBundleColumns.values().length;
    }

    /**
     * Yields e.g. "`bundles` ( `id` INTEGER PRIMARY KEY, `bucket_id` VARCHAR(255) NOT NULL, ... )
     * " with no CREATE keyword. Columns follow enum order, and the trailing ", " is removed before
     * the closing parenthesis.
     */
    public String getCreateTableSql() {
        TSBundleColumns[] columns = TSBundleColumns.values();
        String sql = "`" + getTableName() + "` ( ";
        for (int i = 0; i < columns.length; i++) {
            TSBundleColumns item = columns[i];
            sql += "`" + item + "` " + item.getType() + ", ";
        }
        sql = sql.substring(0, sql.length() - 2);
        sql += " ) ";
        return sql;
    }

    /**
     * Does not set synced, which is left to getSyncedContent with updateBundle. The timestamp
     * records the build time in epoch milliseconds.
     */
    public ContentValues getBundleContent(ABundle bundle) {
        ContentValues cv = new ContentValues();
        cv.put(TSBundleColumns.bucket_id.toString(), bundle.bucketId);
        cv.put(TSBundleColumns.bundle_id.toString(), bundle.bundleId);
        cv.put(TSBundleColumns.cache_model.toString(), bundle.getModelData());
        cv.put(TSBundleColumns.timestamp.toString(), Calendar.getInstance().getTimeInMillis());
        return cv;
    }

    /**
     * Single-column content for updateBundle. getBundleCollection reads it back, treating a
     * positive value as synced.
     */
    public ContentValues getSyncedContent(boolean sync) {
        ContentValues cv = new ContentValues();
        cv.put(TSBundleColumns.synced.toString(), sync);
        return cv;
    }

    /**
     * Matches on bucket_id, so it selects every bundle of one bucket rather than a single bundle.
     */
    public String getWhereClause(String bucketId) {
        return TSBundleColumns.bucket_id + " = \"" + escapeValue(bucketId) + "\"";
    }

    public String getBundleWhereClause(String bundleId) {
        return TSBundleColumns.bundle_id + " = \"" + escapeValue(bundleId) + "\"";
    }

    /**
     * Gives the same output as getBundleWhereInClause but from raw ids: ["x","y"] gives bundle_id
     * IN ("x","y"), and an empty list gives bundle_id IN ().
     */
    public String getBundleIdWhereInClause(List<String> bundleIds) {
        StringBuilder bundleIdList = new StringBuilder();
        for (String bundleId : bundleIds) {
            bundleIdList.append(",\"" + escapeValue(bundleId) + "\"");
        }
        if (bundleIdList.length() > 0) {
            bundleIdList.deleteCharAt(0);
        }
        return TSBundleColumns.bundle_id + " IN (" + bundleIdList.toString() + ")";
    }

    /**
     * Takes each bundle's bundleId, so the clause matches exactly the given bundles' rows.
     */
    public String getBundleWhereInClause(List<ABundle> whereIn) {
        StringBuilder bundleIdList = new StringBuilder();
        for (ABundle bundle : whereIn) {
            bundleIdList.append(",\"" + escapeValue(bundle.bundleId) + "\"");
        }
        if (bundleIdList.length() > 0) {
            bundleIdList.deleteCharAt(0);
        }
        return TSBundleColumns.bundle_id + " IN (" + bundleIdList.toString() + ")";
    }

    // Doubles embedded quotes so a value cannot break out of its quoted literal
    private static String escapeValue(String value) {
        return value == null ? null : value.replace("\"", "\"\"");
    }


    /**
     * The constant names are the column names, and their order fixes getColumns and the column
     * order of the create SQL, so renaming or reordering alters the schema.
     */
    public enum TSBundleColumns {
        id {
            @Override
            public String getType() {
                return "INTEGER PRIMARY KEY";
            }
        },
        /**
         * Not unique, since many bundles may share one bucket.
         */
        bucket_id {
            @Override
            public String getType() {
                return "VARCHAR(255) NOT NULL";
            }
        },
        bundle_id {
            @Override
            public String getType() {
                // UNIQUE lets getBundleWhereClause identify a single row for autoAddUpdate.
                return "VARCHAR(255) NOT NULL UNIQUE";
            }
        },
        synced {
            @Override
            public String getType() {
                return "INTEGER NOT NULL DEFAULT 0";
            }
        },
        cache_model {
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
