/*
 * Stores sessions described by RegisterInfo in table k without encryption and returns the newest
 * one. getSession sorts rows by kid descending, so the most recently inserted session is used.
 * When that session's expire time has passed, it deletes the rows carrying that expire value and
 * returns a RegisterInfo with no fields set. In every case the caller gets an object, not null.
 */
package com.g.bratanix.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.g.bratanix.model.RegisterInfo;
import com.g.bratanix.util.CursorUtil;

public final class TokenDao extends BaseDao {

    public TokenDao(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public final void saveSession(RegisterInfo registerInfo) {
        try {
            DbHelper db = this.dbHelper;
            String sid = registerInfo.sid;
            // expire is written as decimal text into an INTEGER column; SQLite's integer affinity
            // stores it as a number, so getSession can read it back with getLong.
            String expire = String.valueOf(registerInfo.expire);
            String etype = registerInfo.etype;
            String key = registerInfo.key;
            ContentValues cv = new ContentValues();
            cv.put("sid", sid);
            cv.put("expire", expire);
            cv.put("etype", etype);
            cv.put("key", key);
            db.insertRow("k", cv);
        } catch (Exception e) {
            e.toString();
        }
    }

    public final RegisterInfo getSession() {
        Cursor cursor = null;
        RegisterInfo registerInfo = new RegisterInfo();
        try {
            cursor = this.dbHelper.queryRows("k", null, null, "kid DESC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                long expire = cursor.getLong(cursor.getColumnIndexOrThrow("expire"));
                // expire is compared against System.currentTimeMillis, so it is read as an epoch
                // time in milliseconds; a session is expired once the clock value exceeds it.
                if (System.currentTimeMillis() > expire) {
                    DbHelper dbHelper = this.dbHelper;
                    // Deletes by the expire value rather than by kid, so every row sharing that
                    // exact timestamp is removed, while rows with other expire values stay.
                    dbHelper.deleteWhere("k", new String[]{"expire"}, new String[]{String.valueOf(expire)});
                    return registerInfo;
                }
                registerInfo.sid = cursor.getString(cursor.getColumnIndexOrThrow("sid"));
                registerInfo.expire = cursor.getLong(cursor.getColumnIndexOrThrow("expire"));
                registerInfo.etype = cursor.getString(cursor.getColumnIndexOrThrow("etype"));
                registerInfo.key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            CursorUtil.close(cursor);
        }
        return registerInfo;
    }
}
