/*
 * Maps bucket models to rows of the "buckets" table and back. getBucketCollection turns each row's
 * cache_model blob and current_bundle_id into an ABucket. smartCacheBucket and the deprecated
 * cacheBucketCollection write a bucket's pending model data and then clear it so it is not written
 * again. The where-clause builders escape and double-quote bucket ids for the update and remove
 * calls on TSDBContextManager. TSBucketColumns supplies every column name, its order and its SQL
 * type.
 */
package com.valnoro.common.database.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.valnoro.common.database.DBTable;
import com.valnoro.common.database.context.TSDBContextManager;
import com.valnoro.common.model.tasksys.bucket.BucketCollection;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.utility.Log;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TSBucketTable extends DBTable {

    public String getTableName() {
        return "buckets";
    }

    /**
     * Reads from the cursor's current position to its end. A row whose blob is not valid JSON, or
     * that fails in any other way, is logged and skipped, so the collection can hold fewer buckets
     * than the cursor had rows.
     */
    public BucketCollection getBucketCollection(Cursor cursor) {
        BucketCollection bucketCollection = new BucketCollection();

        while (cursor.moveToNext()) {
            try {
                // The blob is decoded with the platform default charset into the JSON text of the
                // cached model.
                String cacheModel = new String(cursor.getBlob(cursor.getColumnIndex(TSBucketColumns.cache_model.toString())));
                String currentBundleId = cursor.getString(cursor.getColumnIndex(TSBucketColumns.current_bundle_id.toString()));
                bucketCollection.buckets.add(ABucket.createBucket(new JSONObject(cacheModel), currentBundleId, false));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(e.getMessage() + " At getBucketCollection(...) of TSBucketTable");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(e.getMessage() + " At getBucketCollection(...) of TSBucketTable");
            }
        }

        return bucketCollection;
    }

    /**
     * Writes only when the bucket holds unsaved model data, matching the row by bucket_id.
     * Clearing the data afterwards means a second call with no new data does nothing.
     */
    public void smartCacheBucket(ABucket bucket, TSDBContextManager dbContext) {
        if (bucket.haveModelData()) {
            dbContext.autoAddUpdate(getTableName(),
                    getBucketContent(bucket),
                    getBucketWhereClause(bucket.id));
            bucket.clearModelData();
        }
    }

    public void updateBucket(ContentValues content, String whereClause, TSDBContextManager dbContext) {
        dbContext.update(getTableName(), content, whereClause);
    }

    public void removeBuckets(List<String> bucketIds, TSDBContextManager dbContext) {
        dbContext.remove(getTableName(), getBucketIdWhereInClause(bucketIds));
    }

    /**
     * Returns false without touching the table when either argument is null. With clearTable set,
     * the table is cleared before the inserts. Buckets without model data are skipped, and each
     * written bucket has its model data cleared.
     */
    @Deprecated
    public boolean cacheBucketCollection(Iterable<ABucket> bucketList, TSDBContextManager dbContext, boolean clearTable) {
        if (bucketList != null && dbContext != null) {
            if (clearTable)
                dbContext.clear(getTableName());

            for (ABucket bucket : bucketList) {
                if (bucket.haveModelData()) {
                    dbContext.insert(getTableName(), getBucketContent(bucket));
                    bucket.clearModelData();
                }
            }
            return true;
        }
        return false;
    }

    public String[] getColumns() {
        TSBucketColumns[] columns = TSBucketColumns.values();
        String[] result = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            result[i] = columns[i].toString();
        }
        return result;
    }

    public int getColumnCount() {
        return TSBucketColumns.values().length;
    }

    /**
     * Builds only the quoted table name and column list, without a CREATE keyword, in enum order:
     * "`buckets` ( `id` INTEGER PRIMARY KEY, ..., `timestamp` TIMESTAMP ) ".
     */
    public String getCreateTableSql() {
        TSBucketColumns[] columns = TSBucketColumns.values();
        String sql = "`" + getTableName() + "` ( ";
        for (int i = 0; i < columns.length; i++) {
            TSBucketColumns item = columns[i];
            sql += "`" + item + "` " + item.getType() + ", ";
        }
        // Drops the trailing ", " left after the last column.
        sql = sql.substring(0, sql.length() - 2);
        sql += " ) ";
        return sql;
    }

    /**
     * Holds bucket_id, the model data and the build time in epoch milliseconds. current_bundle_id
     * is not included; it is set through getCurrentBundleContent with updateBucket.
     */
    public ContentValues getBucketContent(ABucket bucket) {
        ContentValues cv = new ContentValues();
        cv.put(TSBucketColumns.bucket_id.toString(), bucket.id);
        cv.put(TSBucketColumns.cache_model.toString(), bucket.getModelData());
        cv.put(TSBucketColumns.timestamp.toString(), Calendar.getInstance().getTimeInMillis());

        return cv;
    }

    public ContentValues getCurrentBundleContent(String bundleId) {
        ContentValues cv = new ContentValues();
        cv.put(TSBucketColumns.current_bundle_id.toString(), bundleId);
        return cv;
    }

    public String getBucketWhereClause(String bucketId) {
        return TSBucketColumns.bucket_id + " = \"" + escapeValue(bucketId) + "\"";
    }

    /**
     * Ids are escaped, double-quoted and joined with commas, e.g. ["a","b"] gives bucket_id IN
     * ("a","b"). An empty list leaves nothing to trim and gives bucket_id IN ().
     */
    public String getBucketIdWhereInClause(List<String> bucketIds) {
        StringBuilder bucketIdList = new StringBuilder();
        for (String bucketId : bucketIds) {
            bucketIdList.append(",\"" + escapeValue(bucketId) + "\"");
        }
        if (bucketIdList.length() > 0) {
            bucketIdList.deleteCharAt(0);
        }
        return TSBucketColumns.bucket_id + " IN (" + bucketIdList.toString() + ")";
    }

    // Doubles embedded quotes so a value cannot break out of its quoted literal
    private static String escapeValue(String value) {
        return value == null ? null : value.replace("\"", "\"\"");
    }


    /**
     * Constant names are used verbatim as column names, and their declaration order fixes the
     * order in getColumns and getCreateTableSql, so renaming or reordering changes the schema.
     */
    public enum TSBucketColumns {
        id {
            @Override
            public String getType() {
                return "INTEGER PRIMARY KEY";
            }
        },
        bucket_id {
            @Override
            public String getType() {
                return "VARCHAR(255) NOT NULL UNIQUE";
            }
        },
        current_bundle_id {
            @Override
            public String getType() {
                return "VARCHAR(255)";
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
