/*
 * Opens a named SQLite database at schema version 1 and keeps a registry of DbTable objects keyed
 * by table name. Tables register themselves when constructed. When the database file is first
 * created, onCreate asks each registered table to build its own schema.
 */
package com.getui.gtc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public final class DbHelper extends SQLiteOpenHelper {
    private Map<String, DbTable> tables = new HashMap<>();
    private Context context;

    public DbHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context.getApplicationContext();
    }

    /**
     * A later table with the same name replaces the earlier entry. Tables must register before the
     * first database open, because onCreate runs only when the file is new.
     */
    public final void register(DbTable table) {
        tables.put(table.tableName(), table);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        for (String name : tables.keySet()) {
            DbTable table = tables.get(name);
            if (null != table) {
                table.onCreateTable(db);
            }
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String name : tables.keySet()) {
            DbTable table = tables.get(name);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String name : tables.keySet()) {
            DbTable table = tables.get(name);
        }
    }
}
