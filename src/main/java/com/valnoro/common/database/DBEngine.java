/*
 * Wraps one SQLite database described by a DB. The public constructor makes sure the database file
 * exists, copying a bundled asset over a freshly created file when it is missing, and opens a
 * writable handle through DBHelperX. The insert, update, upsert and delete helpers are
 * synchronized on the engine, so writes from callers and from the thread pool run one at a time.
 * The query helpers are not synchronized and return cursors, strings, numbers or string maps. The
 * WithExecutor variants queue the same writes on a fixed pool and discard their results, and
 * close() stops that pool before closing the handle.
 */
package com.valnoro.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.valnoro.common.utility.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class DBEngine {
    private static int attempt = 0;
    private final String TAG = "ash_db_engine";
    private Context context;
    private SQLiteDatabase sqdb;
    private DBHelperX helper;
    private ExecutorService executor;
    private DB localDB;

    /**
     * The helper must exist before createorUpgradeDatabse() opens through it. The pool is created
     * only after that step succeeds, so a constructor that throws starts no threads.
     */
    private DBEngine(Context ctx, DB localDB, boolean isCreateOrUpgrade) throws IOException, SQLiteException {
        this.context = ctx;
        this.localDB = localDB;
        helper = new DBHelperX(context, null, localDB);
        if (isCreateOrUpgrade) {
            createorUpgradeDatabse();
        }
        // With up to 100 worker threads, queued tasks can start in parallel. The synchronized
        // write methods serialize them on this engine, but not necessarily in submission order.
        executor = Executors.newFixedThreadPool(100);
    }

    public DBEngine(Context ctx, DB db) throws IOException, SQLiteException {
        this(ctx, db, true);
    }

    /**
     * Opening through the helper is what triggers DB.createTables() or DB.upgradeTables() when the
     * file is new or its stored version is below getDBVersion().
     */
    public void open() throws SQLiteException {
        sqdb = helper.getWritableDatabase();
    }

    public void close() {
        // The pool is shut down first, so queued writes are dropped rather than run against a
        // closed handle.
        closeExecutorService();
        if (sqdb != null && sqdb.isOpen()) {
            sqdb.close();
        }
    }

    public void closeExecutorService() {
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow() discards tasks that have not started and interrupts running ones. The
            // wait below gives the running ones up to two seconds.
            executor.shutdownNow();
            try {
                executor.awaitTermination(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage() + " At close() of database engine");
            }
        }
    }

    public SQLiteDatabase getSqliteDB() {
        return sqdb;
    }

    /**
     * Copies the database file to getExtractDBPath() under the same name, replacing any earlier
     * copy. Returns false when the source file does not exist or the copy throws an IOException.
     */
    public boolean extract(Context context) {
        Log.d(TAG, "Extract DB module Called");
        File dbName = new File(localDB.getDBPath(), localDB.getDBName());
        File desFile = new File(localDB.getExtractDBPath(), localDB.getDBName());
        if (dbName.exists()) {
            try {
                if (desFile.exists())
                    desFile.delete();
                desFile.createNewFile();
                copyDataBase(dbName, desFile);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage() + " At extract(...) of database engine");
                return false;
            }
        }
        return false;
    }

    /**
     * If no openable database exists at getDBPath() + getDBName(), open() first lets the helper
     * create an empty file, the asset is copied over it, and the handle is reopened. A missing
     * asset is only logged, leaving the helper-created database in place. Other IOExceptions
     * propagate after both streams are closed.
     */
    public void createorUpgradeDatabse() throws IOException, SQLiteException {
        boolean isDbExist = checkDataBase();
        Log.d(TAG, "Database Existence === " + isDbExist);
        if (!isDbExist) {
            this.open();
            // The handle is closed while the asset is copied over the file, then reopened.
            sqdb.close();
            InputStream myInput = null;
            OutputStream myOutput = null;
            try {
                // The asset has the same name as the database. The output path below is plain
                // concatenation, so getDBPath() must end with a path separator.
                myInput = context.getAssets().open(localDB.getDBName());

                // Path to the just created empty db
                String outFileName = localDB.getDBPath() + localDB.getDBName();

                // Open the empty db as the output stream
                myOutput = new FileOutputStream(outFileName);

                // transfer bytes from the inputfile to the outputfile
                byte[] buffer = new byte[1024];
                int length;
                // read() returns -1 at end of stream, which ends the loop. Each pass writes only
                // the bytes actually read.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }

                // Close the streams
                myOutput.flush();
                myOutput.close();
                myInput.close();

            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                Log.e(TAG, "Failed to locate database in the asset file");
            } finally {
                // Closing again after the explicit close() above does no harm. These calls cover
                // the paths where an exception skipped it.
                closeQuietly(myOutput);
                closeQuietly(myInput);
            }
            this.open();
        } else {
            this.open();
        }
    }

    /**
     * Existence is tested by trying to open the file. Any SQLiteException, such as a missing or
     * unreadable file, counts as absent. The probe handle is closed right away.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;

        try {
            String myPath = localDB.getDBPath() + localDB.getDBName();
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        } catch (SQLiteException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At CheckDataBase() of database engine");
            //database does't exist yet.
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null ? true : false;
    }

    /**
     * Static synchronized, so copies from every engine in the process run one at a time on the
     * class lock.
     */
    private synchronized static void copyDataBase(File fromDB, File toDB)
            throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(fromDB);
            os = new FileOutputStream(toDB);
            byte[] buff = new byte[1024];
            int length;
            while ((length = is.read(buff)) > 0) {
                os.write(buff, 0, length);
            }
            os.flush();
            os.close();
            is.close();
        } finally {
            closeQuietly(os);
            closeQuietly(is);
        }

    }

    /**
     * Swallows IOException so cleanup in a finally block cannot replace an exception already in
     * flight.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * A null task is ignored. After close() the pool is shut down, and execute() throws
     * RejectedExecutionException.
     */
    public void executeWithExecutor(Runnable task) {
        if (task != null)
            executor.execute(task);
    }

    /**
     * The where string is used with no bound arguments, and a null where deletes every row of the
     * table. Returns the deleted row count, or 0 when the delete throws.
     */
    public synchronized int clear(String table, String where) {
        try {
            return getSqliteDB().delete(table, where, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At clear(...) of database engine", true);
        }
        return 0;
    }

    public void clearWithExecutor(final String table, final String where) {
        executeWithExecutor(new Runnable() {

            @Override
            public void run() {
                clear(table, where);
            }
        });
    }

    /**
     * With a null where, the row is always inserted. Otherwise isRecordExist() reads the first
     * column of the first matching row as an int, and only a non-zero value selects update. A
     * match whose first column reads as 0 is inserted instead.
     */
    public synchronized void autoInsertUpdate(String tbl, HashMap<String, String> objects,
                                 String where, String[] whereArgs) {
        boolean isUpdate = false;
        if (where != null) {
            isUpdate = this.isRecordExist(tbl, where, whereArgs) != 0 ? true
                    : false;
        }
        if (isUpdate) {
            this.update(tbl, objects, where, whereArgs);
        } else {
            this.insert(tbl, objects);
        }

    }

    public synchronized boolean autoInsertUpdate(String tbl, ContentValues objects,
                                    String where, String[] whereArgs) {
        boolean isUpdate = false;
        if (where != null) {
            isUpdate = this.isRecordExist(tbl, where, whereArgs) != 0 ? true
                    : false;
        }
        long result = 0;
        if (isUpdate) {
            result = this.update(tbl, objects, where, whereArgs);
        } else {
            result = this.insert(tbl, objects);
        }

        // True when insert() returned a row id above 0 or update() changed at least one row. A -1
        // from a rejected insert and a 0 from a caught exception both give false.
        return result > 0 ? true : false;
    }

    public void autoInsertUpdateWithExecutor(final String table,
                                             final ContentValues vals, final String where, final String[] args) {
        executeWithExecutor(new Runnable() {

            @Override
            public void run() {
                autoInsertUpdate(table, vals, where, args);
            }
        });
    }

    /**
     * Returns the first column of the first matching row as an int, or 0 when nothing matches or
     * the query throws. Callers treat non-zero as "exists".
     */
    public int isRecordExist(String table, String where, String[] whereArgs) {
        Cursor cur = null;
        int id = 0;
        try {
            cur = getSqliteDB().query(table, null, where, whereArgs, null,
                    null, null);
            if (cur.getCount() > 0) {
                if (cur.moveToNext()) {
                    id = cur.getInt(0);
                }
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At isRecordExist(...) of database engine", true);
        }
        return id;
    }

    /**
     * Gives the same kind of result from a raw SQL query, but query errors are not caught here and
     * reach the caller.
     */
    public int isRecordExist(String query, String[] args) {
        Cursor cursor = getSqliteDB().rawQuery(query, args);
        int id = 0;
        if (cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                id = cursor.getInt(0);
            }
        }
        cursor.close();
        return id;
    }

    public long insert(String table, HashMap<String, String> objects) {
        return insert(table, createContentValues(objects));
    }

    public long insert(String table, Cursor objects) {
        return this.insert(table, createContentValues(objects));
    }

    /**
     * Returns the new row id, -1 when SQLite rejects the insert without throwing, or 0 when an
     * exception is caught.
     */
    public synchronized long insert(String table, ContentValues values) {
        long id = 0;
        try {
            id = getSqliteDB().insert(table, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At insert(...) of database engine");
        }
        return id;
    }

    public void insertWithExecutor(final String table,
                                   final ContentValues vals) {
        executeWithExecutor(new Runnable() {

            @Override
            public void run() {
                insert(table, vals);
            }
        });
    }

    public int update(String table, HashMap<String, String> objects,
                      String where, String[] whereArgs) {
        return update(table, createContentValues(objects), where, whereArgs);
    }

    /**
     * Returns the number of rows changed, or 0 when nothing matched or an exception was caught.
     */
    public synchronized int update(String table, ContentValues values,
                                   String where, String[] whereArgs) {
        int count = 0;
        try {
            count = getSqliteDB().update(table, values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + " At update(...) of database engine");
        }
        return count;
    }

    public void updateWithExecutor(final String table,
                                   final ContentValues vals, final String where, final String[] args) {
        executeWithExecutor(new Runnable() {

            @Override
            public void run() {
                update(table, vals, where, args);
            }
        });
    }

    /**
     * Each row becomes a map from column name to string, with SQL NULL stored as an empty string.
     * Rows keep cursor order.
     */
    public ArrayList<HashMap<String, String>> find(String query, String[] selectionArgs) {
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        Cursor cursor = getSqliteDB().rawQuery(query, selectionArgs);
        Log.d(TAG, "HashMap Data Count ====> " + cursor.getCount());
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                HashMap<String, String> map = new HashMap<String, String>();
                for (String col : cursor.getColumnNames()) {
                    String val = cursor
                            .getString(cursor.getColumnIndex(col)) != null ? cursor
                            .getString(cursor.getColumnIndex(col)) : "";
                    map.put(col, val);
                }
                cursor.moveToNext();
                data.add(map);
            }
        }
        cursor.close();
        return data;
    }

    public ArrayList<HashMap<String, String>> find(String table, String where,
                                                   String[] whereArgs, String addon) {
        // For example, find("tasks", "id = ?", {"7"}, "ORDER BY name") runs select * from tasks
        // where id = ? ORDER BY name with 7 bound to the placeholder.
        String query = "select * from " + table
                + (where != null ? " where " + where : "")
                + (addon != null ? (" " + addon) : "");
        return find(query, whereArgs);

    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor findCursor(String query, String[] selectionArgs) {
        return getSqliteDB().rawQuery(query, selectionArgs);
    }

    public int getMaxValue(String table, String maxColName, String where) {
        // An aggregate with no GROUP BY yields one row, so the 0 default below is kept only if the
        // cursor returns none. The where text is appended as given.
        String query = "SELECT MAX(" + maxColName + ") FROM " + table;
        if (where != null) {
            query += " WHERE " + where;
        }
        Cursor cur = findCursor(query, null);
        int max = 0;
        if (cur.moveToNext()) {
            max = cur.getInt(0);
        }
        cur.close();
        return max;
    }

    public String getStringMaxValue(String table, String maxColName,
                                    String where) {
        String query = "SELECT MAX(" + maxColName + ") FROM " + table;
        if (where != null) {
            query += " WHERE " + where;
        }
        Log.d(TAG, "String Max Query === " + query);
        Cursor cur = findCursor(query, null);
        String max = "";
        if (cur.moveToNext()) {
            max = cur.getString(0);
        }
        cur.close();
        return max;
    }

    public int getMinValue(String table, String minColName, String where) {
        String query = "SELECT MIN(" + minColName + ") FROM " + table;
        if (where != null) {
            query += " WHERE " + where;
        }
        Cursor cur = findCursor(query, null);
        int min = 0;
        if (cur.moveToNext()) {
            min = cur.getInt(0);
        }
        cur.close();
        return min;
    }

    public String getStringMinValue(String table, String minColName,
                                    String where) {
        String query = "SELECT MIN(" + minColName + ") FROM " + table;
        if (where != null) {
            query += " WHERE " + where;
        }
        Log.d(TAG, "String Min Query === " + query);
        Cursor cur = findCursor(query, null);
        String min = "";
        if (cur.moveToNext()) {
            min = cur.getString(0);
        }
        cur.close();
        return min;
    }

    public int getCount(String tableName, String where) {
        // For example, getCount("tasks", "done = 1") runs SELECT COUNT(*) FROM tasks WHERE done =
        // 1 and returns that single number.
        String query = "SELECT COUNT(*) FROM " + tableName;
        if (where != null) {
            query += " WHERE " + where;
        }
        Cursor cur = findCursor(query, null);
        int count = 0;
        if (cur.moveToNext()) {
            count = cur.getInt(0);
        }
        cur.close();
        return count;
    }

    public Cursor findCursor(String table, String where, String addon,
                             String[] whereArgs) {
        String query = "select * from " + table
                + (where == null ? "" : (" where " + where))
                + (addon != null ? (" " + addon) : "");
        return findCursor(query, whereArgs);
    }

    public Cursor findCursor(String table, String[] cols, String where,
                             String addon, String[] whereArgs) {
        // Columns are joined with ", ". For example, {"id", "name"} on table t with where "id > 3"
        // gives select id, name from t WHERE id > 3.
        String str = StringUtils.join(cols, ", ");
        String query = "select " + str + " from " + table
                + (where == null ? "" : (" WHERE " + where))
                + (addon != null ? (" " + addon) : "");
        Log.d(TAG,"Specific Column query: "+query);
        return findCursor(query, whereArgs);
    }

    /**
     * Every value is put as a String, so column typing is left to SQLite's type affinity.
     */
    private ContentValues createContentValues(HashMap<String, String> map) {
        ContentValues values = new ContentValues();
        Set<String> keys = map.keySet();
        String[] cols = keys.toArray(new String[]{});
        for (String c : cols) {
            values.put(c, map.get(c));
        }
        return values;
    }

    /**
     * Reads the cursor's current row, so the caller must position the cursor first. Each column is
     * read with getString().
     */
    private ContentValues createContentValues(Cursor cursor) {
        ContentValues values = new ContentValues();
        String[] keys = cursor.getColumnNames();
        for (String s : keys) {
            values.put(s, cursor.getString(cursor.getColumnIndex(s)));
        }
        return values;
    }
}
