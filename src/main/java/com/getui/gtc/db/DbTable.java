/*
 * Base for one table in a DbHelper database. Construction registers the table with its helper, and
 * subclasses supply the name and the creation statement. Rows are written and read through the
 * helper's shared connection.
 */
package com.getui.gtc.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class DbTable {

    protected DbHelper helper;

    public DbTable(DbHelper helper) {
        this.helper = helper;
        this.helper.register(this);
    }

    protected abstract String tableName();

    protected void onAttach() {
    }

    protected abstract void onCreateTable(SQLiteDatabase db);

    public final long insert(ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();

        // replace removes any row that conflicts on a unique key before inserting. It returns the
        // new row id, or -1 on error.
        return db.replace(tableName(), null, values);
    }

    public final Cursor query(String[] columns) {
        SQLiteDatabase db = helper.getReadableDatabase();
        return db.query(tableName(), columns, null, null, null, null, null);
    }

}
