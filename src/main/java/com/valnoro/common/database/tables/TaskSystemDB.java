package com.valnoro.common.database.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valnoro.common.database.DB;
import com.valnoro.common.database.DBTable;
import com.valnoro.common.lazyloader.FileCache;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Database class for Task System database. Contains the implementation of the
 * {@link DB} class very specific to the Task System database.
 *
 */
public class TaskSystemDB extends DB {

    /**
     * Instance of the {@link Context} that allows for interactions with the
     * Android file system.
     */
    private Context context;

    /**
     * Default constructor for the {@link TaskSystemDB} which just requires
     * the {@link Context} in order to be able to interact with the Android
     * file system.
     * @param context The {@link Context} that is needed for the {@link DB} to
     *                 put the database in correct places.
     */
    public TaskSystemDB(Context context) {
        this.context = context;
    }

    @Override
    public String getDBPath() {
        // The standard databases folder under the app's data directory. The path ends in a slash.
        return context.getApplicationInfo().dataDir + "/databases/";
    }

    @Override
    public String getExtractDBPath() {
        // Use FileCache for this so that the extract path
        // lies in the external files dir.
        FileCache fileCache = new FileCache(context,
                FileCache.StorageType.EXTERNAL_FILES, DB_FOLDER, true);
        return fileCache.getCacheDir().getAbsolutePath();
    }

    @Override
    public List<DBTable> getDBTables() {
        // createTables builds the tables in this order. pending_actions is not listed, so new
        // databases never get it; it exists only in databases upgraded from version 1.
        List<DBTable> dbTables = new ArrayList<DBTable>();
        dbTables.add(new TSBucketTable());
        dbTables.add(new TSBundleTable());
        dbTables.add(new TSTaskTable());
        dbTables.add(TSOfflineActionsTable.getInstance());
        dbTables.add(TSActionMediaTable.getInstance());
        dbTables.add(RTLTraceTable.getInstance());
        return dbTables;
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        for (DBTable dbTable : getDBTables()) {
            // IF NOT EXISTS lets this run on a database that already has some of the tables.
            String sql = "CREATE TABLE IF NOT EXISTS " + dbTable.getCreateTableSql();
            db.execSQL(sql);
        }
    }

    @Override
    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version is incremented before the switch, so each case brings the schema up to that
        // version. For example, going from oldVersion 9 to newVersion 12 runs cases 10, 11 and 12
        // in that order. Every version bump needs a matching case, and existing cases must keep
        // their behaviour, since installed databases may be at any version from MIN_DB_VERSION
        // upward.
        for (int version = oldVersion; version < newVersion;) {
            switch (++version) {
                case 2:
                    updateDBToVersion2(db);
                    break;
                case 3:
                    updateDBToVersion3(db);
                    break;
                case 4:
                    updateDBToVersion4(db);
                    break;
                case 5:
                    updateDBToVersion5(db);
                    break;
                case 6:
                    updateDBToVersion6(db);
                    break;
                case 7:
                    updateDBToVersion7(db);
                    break;
                case 8:
                    updateDBToVersion8(db);
                    break;
                case 9:
                    db.execSQL("CREATE TABLE IF NOT EXISTS " +
                            TSActionMediaTable.getInstance().getCreateTableSql());
                    break;
                case 10:
                    db.execSQL("CREATE TABLE IF NOT EXISTS " +
                            RTLTraceTable.getInstance().getCreateTableSql());
                    break;
                case 11:
                    // ALTER TABLE ADD appends each column at the end; existing rows get the
                    // column's default, or NULL.
                    db.execSQL(
                            "ALTER TABLE " + TSOfflineActionsTable.getInstance().getTableName() + " " +
                            "ADD " + TSOfflineActionsTable.Columns.type + " " +
                            TSOfflineActionsTable.Columns.type.getType()
                    );
                    db.execSQL(
                            "ALTER TABLE " + TSOfflineActionsTable.getInstance().getTableName() + " " +
                            "ADD " + TSOfflineActionsTable.Columns.reference_id + " " +
                            TSOfflineActionsTable.Columns.reference_id.getType()
                    );
                    break;
                case 12:
                    db.execSQL(
                            "ALTER TABLE " + TSActionMediaTable.getInstance().getTableName() + " " +
                                    "ADD " + TSActionMediaTable.Columns.sync_attempt_count + " " +
                                    TSActionMediaTable.Columns.sync_attempt_count.getType()
                    );
            }
        }
    }

    /**
     * Creates the bucket, bundle and task tables and renames the old pending
     * action table.
     *
     * @param db
     *        SQLiteDatabase to upgrade
     */
    private void updateDBToVersion2(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + new TSBucketTable().getCreateTableSql());
        db.execSQL("CREATE TABLE IF NOT EXISTS " + new TSBundleTable().getCreateTableSql());
        db.execSQL("CREATE TABLE IF NOT EXISTS " + new TSTaskTable().getCreateTableSql());

        // Version 1 held pending actions under this name. The rename has to happen here because
        // versions 3 and 5 alter the table under its new name.
        String oldTableName = "TSPendingActionTable";
        String updatedTableName = new TSPendingActionTable().getTableName();
        String updateSql = "ALTER TABLE " + oldTableName + " RENAME TO " + updatedTableName;
        db.execSQL(updateSql);
    }

    /**
     * Updates the database to version 3 with the entity info column for the
     * pending task table.
     *
     * @param db
     *        SQLiteDatabase to upgrade
     */
    private void updateDBToVersion3(SQLiteDatabase db) {
        String table = new TSPendingActionTable().getTableName();

        String updateSql = "ALTER TABLE " + table + " ADD " + TSPendingActionTable.TSOfflineActionColumns.entity_info + " " + TSPendingActionTable.TSOfflineActionColumns.entity_info.getType();
        db.execSQL(updateSql);
    }

    /**
     * Updates the database to include the out of sync column for the task table.
     *
     * @param db
     *        SQLiteDatabase object to alter
     */
    private void updateDBToVersion4(SQLiteDatabase db) {
        String table = new TSTaskTable().getTableName();

        String updateSql = "ALTER TABLE " + table + " ADD " + TSTaskTable.TSTaskColumns.out_of_sync + " " + TSTaskTable.TSTaskColumns.out_of_sync.getType();
        db.execSQL(updateSql);
    }

    /**
     * Updates the database to include the location lookup column for the
     * pending task table.
     *
     * @param db
     *        SQLiteDatabase object to alter
     */
    private void updateDBToVersion5(SQLiteDatabase db) {
        String table = new TSPendingActionTable().getTableName();

        String updateSql = "ALTER TABLE " + table + " ADD " + TSPendingActionTable.TSOfflineActionColumns.location_lookup + " " + TSPendingActionTable.TSOfflineActionColumns.location_lookup.getType();
        db.execSQL(updateSql);
    }

    /**
     * Updates the database to include the synced column for the
     * bundle table.
     *
     * @param db
     *        SQLiteDatabase object to alter
     */
    private void updateDBToVersion6(SQLiteDatabase db) {
        String table = new TSBundleTable().getTableName();

        String updateSql = "ALTER TABLE " + table + " ADD " + TSBundleTable.TSBundleColumns.synced + " " + TSBundleTable.TSBundleColumns.synced.getType();
        db.execSQL(updateSql);
    }

    /**
     * Updates the database to include the current bundle id column for the
     * bucket table.
     *
     * @param db
     *        SQLiteDatabase object to alter
     */
    private void updateDBToVersion7(SQLiteDatabase db) {
        String table = new TSBucketTable().getTableName();

        String updateSql = "ALTER TABLE " + table + " ADD " + TSBucketTable.TSBucketColumns.current_bundle_id + " " + TSBucketTable.TSBucketColumns.current_bundle_id.getType();
        db.execSQL(updateSql);
    }

    /**
     * Creates the offline actions table and moves the pending actions into it.
     *
     * @param db
     *        SQLiteDatabase to operate
     */
    private void updateDBToVersion8(SQLiteDatabase db) {
        TSOfflineActionsTable offlineActionsTable = TSOfflineActionsTable.getInstance();
        TSPendingActionTable pendingActionTable = new TSPendingActionTable();

        db.execSQL("CREATE TABLE IF NOT EXISTS " + offlineActionsTable.getCreateTableSql());

        // All rows are read into memory before any insert or delete, so the cursor is finished
        // before rows are removed.
        Cursor c = db.query(
                pendingActionTable.getTableName(),
                null, null, null, null, null, null
        );
        List<TSPendingAction> pendingActionList = pendingActionTable.getProcessedData(c);
        // getProcessedData does not close the cursor, so it is closed here.
        c.close();

        for (TSPendingAction tsPendingAction : pendingActionList) {
            try {
                // A row is deleted only after getMigratedContentValues succeeds, so rows that
                // throw JSONException stay in pending_actions. Rows that getProcessedData could
                // not parse were never listed, so they stay as well.
                ContentValues contentValues = offlineActionsTable.getMigratedContentValues(tsPendingAction);
                db.insert(offlineActionsTable.getTableName(), null, contentValues);

                String whereClause = pendingActionTable.getIDWhereClause(tsPendingAction.id);
                db.delete(pendingActionTable.getTableName(), whereClause, null);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d(e.getMessage() + " At updateDBToVersion8(...) of TaskSystemDB");
            }
        }
    }

    @Override
    public String getDBName() {
        return DB_NAME;
    }

    @Override
    public int getDBVersion() {
        // Must equal the highest case handled in upgradeTables, or an upgrade would stop short of
        // the current schema.
        return DB_VERSION;
    }

    @Override
    public int getMinSupportedDBVersion() {
        return MIN_DB_VERSION;
    }

    /**
     * The database file name
     */
    private static final String DB_NAME = "TaskSystem.sqlite";

    /**
     * Folder to extract the database into on the user's device
     */
    private static final String DB_FOLDER = "databases";

    /**
     * The current database version.
     */
    private static final int DB_VERSION = 12;

    /**
     * The minimum supported version of the database.
     */
    private static final int MIN_DB_VERSION = 1;
}
