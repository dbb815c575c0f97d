/*
 * Holds one process-wide database gateway, built lazily from the application context, that wraps a
 * DBEngine over a TaskSystemDB. The static getContext() creates or returns the instance.
 * shutDown() closes the engine and drops the instance, so the next getContext() builds a fresh
 * one, while shutDownExecutor() only stops the engine's executor. Instance methods forward reads,
 * counts, inserts, updates and deletes to the engine. Reads and counts are synchronized on the
 * instance, so they run one at a time.
 */
package com.valnoro.common.database.context;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.valnoro.common.database.DBEngine;
import com.valnoro.common.database.tables.TSBucketTable;
import com.valnoro.common.database.tables.TSBundleTable;
import com.valnoro.common.database.tables.TSTaskTable;
import com.valnoro.common.database.tables.TaskSystemDB;
import com.valnoro.common.manager.ApplicationManager;

import java.io.IOException;

public class TSDBContextManager {
    private Context context;
    private static TSDBContextManager _sharedMySingleton;

    private DBEngine dbEngine = null;

    public static TSDBContextManager getContext(){
        if(_sharedMySingleton == null) {
            try {
                // Failures while opening the database are printed and rethrown as
                // NullPointerException with the original message, so callers see one unchecked
                // type for both IOException and SQLiteException.
                _sharedMySingleton = new TSDBContextManager(ApplicationManager.getInstacne().getApplicationContext());
            } catch (IOException e) {
                e.printStackTrace();
                throw new NullPointerException(e.getMessage());
            }catch (SQLiteException e) {
                e.printStackTrace();
                throw new NullPointerException(e.getMessage());
            }
        }
        return _sharedMySingleton;
    }

    private TSDBContextManager(Context appContext) throws IOException, SQLiteException {
        this.context = appContext;
        TaskSystemDB dbContext = new TaskSystemDB(appContext);
        this.dbEngine = new DBEngine(appContext, dbContext);
    }

    public void extractDB() {
        this.dbEngine.extract(this.context);
    }

    public static void shutDownExecutor() {
        if(_sharedMySingleton != null)
            _sharedMySingleton.dbEngine.closeExecutorService();
    }

    public static void shutDown(){
        if(_sharedMySingleton != null) {
            _sharedMySingleton.dbEngine.close();
            _sharedMySingleton = null;
        }
    }

    // Deletes data from 3 different tables under the same database
    public static void clear() {
        // Does nothing when no instance exists; it never creates one, so clearing before first use
        // opens no database.
        if(_sharedMySingleton != null) {
            _sharedMySingleton.clear(new TSBucketTable().getTableName());
            _sharedMySingleton.clear(new TSBundleTable().getTableName());
            _sharedMySingleton.clear(new TSTaskTable().getTableName());
        }
    }

    public static interface DBTaskContextManagerListener {
        void onQueryExecuted(Cursor result);
    }

    /**
     * Starts a new thread for each call. The listener runs on that thread, not the caller's, and
     * waits on the instance lock behind any other synchronized read.
     */
    public void getDataInBackground(final String tableName, final String whereClause, final DBTaskContextManagerListener listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData(tableName, whereClause, listener);
            }
        }).start();
    }

    public synchronized void getData(String tableName, String whereClause, DBTaskContextManagerListener listener)
    {
        getData(tableName, null, whereClause, listener);
    }

    public synchronized void getData(String tableName, String[] columns, String whereClause, DBTaskContextManagerListener listener)
    {
        // With a null listener no query runs at all. The cursor is closed right after
        // onQueryExecuted returns, so the listener must read everything it needs inside the
        // callback.
        if(listener != null) {
            Cursor cursor = getData(tableName, columns, whereClause);
            listener.onQueryExecuted(cursor);
            cursor.close();
        }
    }

    public synchronized Cursor getData(String tableName, String whereClause){
        return getData(tableName, null, whereClause);
    }

    public synchronized Cursor getData(String tableName, String[] columns, String whereClause) {
        // A null column array selects the engine overload that takes no projection; any other
        // array is passed on as the projection.
        return columns == null
                ? this.dbEngine.findCursor(tableName, whereClause, null, null)
                : this.dbEngine.findCursor(tableName, columns, whereClause, null, null);
    }

    public synchronized int getCount(String tableName, String whereClause) {
        return this.dbEngine.getCount(tableName, whereClause);
    }

    public boolean autoAddUpdate(String tableName, ContentValues data, String whereClause){
        return dbEngine.autoInsertUpdate(tableName, data, whereClause, null);
    }

    public long update(String tableName, ContentValues data, String whereClause) {
        return this.dbEngine.update(tableName, data, whereClause, null);
    }

    public long insert(String tableName, ContentValues data) {
        return  this.dbEngine.insert(tableName, data);
    }

    /**
     * True only when the engine reports at least one deleted row; removeAll returns the raw count
     * instead.
     */
    public boolean remove(String tableName, String whereClause) {
        return this.dbEngine.clear(tableName, whereClause) > 0;
    }

    public int removeAll(String tableName, String whereClause) {
        return this.dbEngine.clear(tableName, whereClause);
    }

    public boolean isRecordExist(String tableName, String whereClause)
    {
        return  dbEngine.isRecordExist(tableName,whereClause,null)>0;
    }

    public void clear(String tableName) {
        this.dbEngine.clear(tableName, null);
    }

}
