/*
 * Base for loaders that hold a DBEngine and take JsonObj instances for remove, insert, update and
 * upsert. load() reports progress counts and the final object list through
 * DBQueryExecutorListener.
 */
package com.valnoro.common.database;

import com.valnoro.common.model.JsonObj;

import java.util.ArrayList;

public abstract class DBQueryExecutor {
	protected DBEngine dbEngine;
	
	public interface DBQueryExecutorListener{
		void onProgressUpdate(int current,int total);
		void onLoadingCompleted(ArrayList<?> objs);
	}

	public DBQueryExecutor(DBEngine dbEngine) {
		this.dbEngine = dbEngine;
		
	}
	public abstract void load(DBQueryExecutorListener ql);
	public abstract void remove(JsonObj obj);
	public abstract void insert(JsonObj obj);
	public abstract void update(JsonObj obj);
	public abstract void autoInsertUpdate(JsonObj obj);
	public abstract void clear();
	
	
}
