/*
 * Describes one table: its name, its create statement, and its column names with their count.
 */
package com.valnoro.common.database;

public abstract class DBTable {
    public abstract String getTableName();

    public abstract String getCreateTableSql();

    public abstract int getColumnCount();

    public abstract String[] getColumns();
}
