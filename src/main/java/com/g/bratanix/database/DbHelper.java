/*
 * Wraps one SQLite database file as a process-wide singleton and gives the DAO classes generic
 * insert, delete and query calls over its four tables. Each insert, delete and query method opens
 * the database through SQLiteOpenHelper, runs inside its own transaction and ends it in a finally
 * block through endTransaction. An error therefore leaves the transaction unmarked, and SQLite
 * rolls it back. The last opened handle is kept in the shared database field, which SettingsDao
 * also writes to directly. Multi-value deletes and queries share buildWhereClause and bindArgs, so
 * the number of placeholders and the number of bind arguments come from the same count.
 */
package com.g.bratanix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops all four tables and
     * their data; lowering it calls onDowngrade, which does the same.
     */
    private static final int DB_VERSION = 5;
    private static final String DB_NAME = "gy.db";
    /**
     * Holds the handle from the most recent getWritableDatabase or getReadableDatabase call; each
     * insert, delete and query method overwrites it before use, and close acts on whichever handle
     * was stored last.
     */
    SQLiteDatabase database = null;
    private static DbHelper instance = null;


    /**
     * Passes the application context, so the singleton does not keep the caller's activity or
     * service context alive.
     */
    private DbHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, (SQLiteDatabase.CursorFactory) null, DB_VERSION);
    }

    /**
     * Double-checked locking: the first call creates the helper, and later calls return that same
     * instance whatever context they pass.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Creates four tables: r and l are text key/value tables keyed on key, k holds session rows
     * with an autoincrement kid, and p holds log rows with autoincrement a, text b and integer c.
     */
    public void onCreate(SQLiteDatabase db) {
        // If any statement throws, the error is swallowed and the transaction ends without being
        // marked successful, so its statements are rolled back.
        try {
            db.beginTransaction();
            db.execSQL(new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("r").append("(key").append(" TEXT PRIMARY KEY,").append("value").append(" TEXT" + ")").toString());
            db.execSQL(new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("k").append("(").append("kid").append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("sid").append(" TEXT,").append("expire").append(" INTEGER,").append("etype").append(" TEXT,").append("key").append(" TEXT)").toString());
            db.execSQL(new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("l").append("(key").append(" TEXT PRIMARY KEY,").append("value").append(" TEXT" + ")").toString());
            db.execSQL(new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append("p").append("(").append("a").append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append("b").append(" TEXT,").append("c").append(" INTEGER)").toString());
            db.setTransactionSuccessful();
        } catch (Throwable e) {
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Any version change discards all stored settings, list values, sessions and logs, because the
     * tables are dropped before onCreate rebuilds them empty.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        db.execSQL("DROP TABLE IF EXISTS " + "r");
        db.execSQL("DROP TABLE IF EXISTS " + "k");
        db.execSQL("DROP TABLE IF EXISTS " + "l");
        db.execSQL("DROP TABLE IF EXISTS " + "p");
        onCreate(db);
    }

    public void onDowngrade(SQLiteDatabase db, int oldVer, int newVer) {
        // onUpgrade ignores both version arguments, so a downgrade also drops and recreates every
        // table.
        this.onUpgrade(db, newVer, oldVer);
    }

    /**
     * Inserts one row in its own transaction. If insert reports a conflict by returning -1, the
     * transaction still commits with nothing added, and thrown errors are swallowed.
     */
    public final void insertRow(String tbName, ContentValues contentValues) {
        try {
            this.database = this.getWritableDatabase();
            this.database.beginTransaction();
            this.database.insert(tbName, null, contentValues);
            this.database.setTransactionSuccessful();
            return;
        } catch (Throwable e) {
        } finally {
            endTransaction(this.database);
        }
    }

    /**
     * Runs all inserts in a single transaction, so the batch commits once; a row that throws is
     * skipped by the inner catch, while the other rows are still committed.
     */
    public final void insertBatch(String tbName, List<ContentValues> rows) {
        try {
            (new StringBuilder()).append("insertBatch:").append(tbName).append("size:").append(rows.size());
            this.database = this.getWritableDatabase();
            this.database.beginTransaction();
            Iterator iterator = rows.iterator();
            while (iterator.hasNext()) {
                ContentValues row = (ContentValues) iterator.next();
                try {
                    this.database.insert(tbName, null, row);
                } catch (Throwable ignored) {
                }
            }
            this.database.setTransactionSuccessful();
            return;
        } catch (Throwable e) {
        } finally {
            endTransaction(this.database);
        }
    }

    /**
     * With null fields every row is deleted. With one field and several values the conditions are
     * joined with OR; for example, fields {key} and values {x, y} give " key = ? or key = ?" with
     * args {x, y}. With several fields the conditions are joined with AND, and each field is
     * paired with the value at the same index.
     */
    public final void deleteWhere(String table, String[] fields, String[] values) {
        this.database = this.getWritableDatabase();
        // The transaction starts outside the try block, so a failure in getWritableDatabase or
        // beginTransaction reaches the caller instead of being swallowed.
        this.database.beginTransaction();
        try {
            if (fields == null) {
                this.database.delete(table, null, null);
                (new StringBuilder()).append("=================").append(table).append(" Delete Success!");
            } else if (fields.length == 1) {
                if (values.length == 1) {
                    this.database.delete(table, fields[0] + " = ?", values);
                    (new StringBuilder()).append("=================").append(table).append(" Delete Success!");
                } else {
                    int count = values.length;
                    this.database.execSQL(buildDeleteSql(table, buildWhereClause(fields, count)), bindArgs(values, count));
                    (new StringBuilder()).append("=================").append(table).append(" Delete Success!");
                }
            } else {
                this.database.execSQL(buildDeleteSql(table, buildWhereClause(fields, fields.length)), bindArgs(values, fields.length));
                (new StringBuilder()).append("=================").append(table).append(" Delete Success!");
            }
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            (new StringBuilder()).append("=================").append(table).append(" Delete Error!");
        } finally {
            endTransaction(this.database);
        }
    }

    /**
     * Skips the call when no handle has been stored, so finally blocks can run even if opening the
     * database failed.
     */
    static void endTransaction(SQLiteDatabase db) {
        if (db != null) {
            db.endTransaction();
        }
    }

    public void close() {
        try {
            this.database.close();
        } catch (Throwable e) {
        }
    }

    /**
     * Runs the SQL with no bind arguments and returns null if rawQuery throws; the caller owns the
     * returned cursor and closes it.
     */
    public final Cursor rawQuery(String sql) {
        Cursor cursor = null;
        this.database = this.getReadableDatabase();
        this.database.beginTransaction();
        try {
            cursor = this.database.rawQuery(sql, null);
        } catch (Throwable e) {
        } finally {
            endTransaction(this.database);
        }
        return cursor;
    }

    // Builds "field = ?" conditions; the values are passed separately as bind arguments
    private static String buildWhereClause(String[] fields, int count) {
        // With one field, the loop repeats that field count times joined by OR, so a row matches
        // any of the values. Otherwise it walks the first count fields joined by AND; for example,
        // fields {a, b} with count 2 give " a = ? and b = ?".
        StringBuffer clause = new StringBuffer(" ");
        int i = 0;
        if (fields.length == 1) {
            for (i = 0; i < count; ++i) {
                clause.append(fields[0] + " = ?");
                if (i < count - 1) {
                    clause.append(" or ");
                }
            }
        } else {
            while (i < count) {
                clause.append(fields[i] + " = ?");
                if (i < count - 1) {
                    clause.append(" and ");
                }
                ++i;
            }
        }
        return clause.toString();
    }

    private static String[] bindArgs(String[] values, int count) {
        // Arrays.copyOf trims the values, or pads them with nulls, to exactly count entries, so
        // the bind array matches the placeholder count.
        return Arrays.copyOf(values, count);
    }

    private static String buildDeleteSql(String table, String whereClause) {
        StringBuffer sql = new StringBuffer("delete from " + table + " where " + whereClause);
        return sql.toString();
    }

    /**
     * Selects all columns using the same branching as deleteWhere: null field returns the whole
     * table in orderBy order, one field with several values matches any of them, and several
     * fields must all match. Returns null if the query throws.
     */
    public final Cursor queryRows(String table, String[] field, String[] value, String orderBy) {
        Cursor cursor = null;
        this.database = this.getReadableDatabase();
        this.database.beginTransaction();
        try {
            if (field == null) {
                cursor = this.database.query(table, null, null, null, null, null, orderBy);
            } else if (field.length == 1) {
                if (value.length == 1) {
                    cursor = this.database.query(table, null, field[0] + " = ? ", value, null, null, orderBy);
                } else {
                    cursor = this.database.query(table, null, buildWhereClause(field, value.length), bindArgs(value, value.length), null, null, orderBy);
                }
            } else {
                cursor = this.database.query(table, null, buildWhereClause(field, field.length), bindArgs(value, field.length), null, null, orderBy);
            }

            this.database.setTransactionSuccessful();
            return cursor;
        } catch (Throwable e) {
            (new StringBuilder()).append("=================").append(table).append(" Query Error!:").append(e.toString());
        } finally {
            endTransaction(this.database);
        }
        return cursor;
    }
}
