/*
 * Keeps log lines in table p. The text column b is encrypted with the database key, while the
 * timestamp c and the autoincrement id a are stored in plain form. addLog writes one row per call,
 * and getAllLogs decrypts every row into LogEntry objects. deleteLog takes a logId from those
 * entries and removes that single row.
 */
package com.g.bratanix.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.g.bratanix.util.CursorUtil;
import com.g.bratanix.util.StringCipher;
import com.g.bratanix.manager.GyGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public final class LogDao extends BaseDao {

    public LogDao(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public final void addLog(String log, long time) {
        try {
            DbHelper db = this.dbHelper;
            ContentValues cv = new ContentValues();
            cv.put("b", StringCipher.encrypt(log, GyGlobalConfig.getDbEncKey()));
            // The timestamp is stored unencrypted as an INTEGER, so getAllLogs can read it back
            // directly with getLong.
            cv.put("c", Long.valueOf(time));
            db.insertRow("p", cv);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Column indexes are looked up by name for each row. A row that fails to read or decrypt
     * aborts the loop, and the returned list keeps only the entries read before it.
     */
    public final List<LogEntry> getAllLogs() {
        Cursor cursor = null;
        List<LogEntry> logs = new ArrayList<LogEntry>();
        try {
            cursor = this.dbHelper.rawQuery("SELECT * FROM p");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int logId = cursor.getInt(cursor.getColumnIndex("a"));
                    String enc = cursor.getString(cursor.getColumnIndex("b"));
                    long time = cursor.getLong(cursor.getColumnIndex("c"));
                    String log = StringCipher.decrypt(enc, GyGlobalConfig.getDbEncKey());
                    LogEntry logEntity = new LogEntry();
                    logEntity.logId = logId;
                    logEntity.log = log;
                    logEntity.time = time;
                    logs.add(logEntity);
                }
            }
        } catch (Exception ignored) {

        } finally {
            CursorUtil.close(cursor);
        }
        return logs;
    }

    public final void deleteLog(long id) {
        try {
            DbHelper db = this.dbHelper;
            // Goes through deleteWhere's single-field, single-value branch; for example, id 7
            // becomes the condition "a = ?" with the argument "7".
            db.deleteWhere("p", new String[]{"a"}, new String[]{String.valueOf(id)});
        } catch (Exception ignored) {
        }
    }

    public static final class LogEntry {

        /**
         * Seven days in milliseconds: 1000*60*60*24*7 = 604800000, which fits in an int, so the
         * int multiplication does not overflow before widening to long.
         */
        public static long WEEK_MILLIS = 1000 * 60 * 60 * 24 * 7;

        /**
         * logId, log and time mirror columns a, b (after decryption) and c of one row in p.
         */
        public long logId;
        public String log;
        public long time;

        @Override
        public final String toString() {
            return "Bean{" +
                    "id=" + logId +
                    ", log='" + log + '\'' +
                    ", time=" + time +
                    '}';
        }
    }
}
