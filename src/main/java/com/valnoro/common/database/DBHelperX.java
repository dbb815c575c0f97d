/*
 * Adapts SQLiteOpenHelper to a DB description: the file name and schema version come from the DB,
 * and the create and upgrade callbacks are forwarded to its createTables() and upgradeTables().
 */
package com.valnoro.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperX extends SQLiteOpenHelper {
	private DB localDB;
	public DBHelperX(Context context, SQLiteDatabase.CursorFactory factory, DB localDB) {
		super(context, localDB.getDBName(), factory,localDB.getDBVersion());
		this.localDB = localDB;
	}
	
	/**
	 * SQLiteOpenHelper calls this only when the database has no schema yet, on the first open.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		if(localDB!=null)
		localDB.createTables(db);
	}

	/**
	 * Called on open when the stored schema version is below getDBVersion(), with the old and new
	 * versions.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int currVersion2, int newVersion2) {
		if(localDB!=null)
		localDB.upgradeTables(db, currVersion2, newVersion2);
	}

}
