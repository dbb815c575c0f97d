/*
 * Describes one SQLite database for DBEngine and DBHelperX: where its file lives and where it is
 * exported, its name and version, its tables, and the callbacks that create or upgrade its schema.
 */
package com.valnoro.common.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public abstract class DB {
    public abstract String getDBPath();
    public abstract String getDBName();
    public abstract String getExtractDBPath();
    public abstract int getDBVersion();
    public abstract int getMinSupportedDBVersion();
    public abstract List<DBTable> getDBTables();
    public abstract void createTables(SQLiteDatabase db);
    public abstract void upgradeTables(SQLiteDatabase db, int oldV, int newV);

}
