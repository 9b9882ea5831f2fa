/*
 * Keeps string settings in table r, with both key and value encrypted by the database key, and
 * offers typed put and get calls over it. The constructor seeds the table from ConfigDefaults
 * once: if no version setting can be read and an encryption key is configured, every default pair
 * is inserted in one batch. Writes use replace, so writing a key again overwrites its row. Reads
 * and deletes look up the encrypted form of the key, which relies on encrypting the same key
 * giving the same text each time.
 */
package com.g.bratanix.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.g.bratanix.util.CursorUtil;
import com.g.bratanix.util.StringCipher;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.config.ConfigDefaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SettingsDao extends BaseDao {

    public SettingsDao(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
        Map defaults = ConfigDefaults.defaults();
        // An empty result means the version setting is absent or unreadable. The key check
        // prevents seeding while no database key is configured; for example, a first run with a
        // key set reads "" here and inserts every default.
        if ("".equals(this.getString("version", "")) && !TextUtils.isEmpty(GyGlobalConfig.getDbEncKey())) {
            ArrayList rows = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) defaults.entrySet()) {
                rows.add(toContentValues((String) entry.getKey(), (String) entry.getValue()));
            }
            dbHelper.insertBatch("r", rows);
        }
    }

    /**
     * Shared by putString, putInt and putLong; numbers are stored as their decimal text, for
     * example 42 becomes "42".
     */
    private void saveSetting(String key, String val) {
        try {
            DbHelper helper = dbHelper;
            ContentValues ref = toContentValues(key, val);
            helper.database = this.dbHelper.getWritableDatabase();
            helper.database.beginTransaction();
            try {
                // replace deletes any existing row with the same encrypted key and inserts the new
                // one, instead of failing on the primary-key constraint.
                helper.database.replace("r", null, ref);
                helper.database.setTransactionSuccessful();
            } catch (Throwable e) {

            } finally {
                DbHelper.endTransaction(helper.database);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public final void putString(String key, String val) {
        this.saveSetting(key, val);
    }

    public final void putInt(String key, int val) {
        this.saveSetting(key, String.valueOf(val));
    }

    public final void putLong(String key, long val) {
        this.saveSetting(key, String.valueOf(val));
    }

    /**
     * Writes the whole map in one transaction; an exception on any entry rolls back every entry in
     * the map and is then swallowed.
     */
    public final void putAll(Map<String, String> map) {
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    db.replace("r", null, toContentValues(entry.getKey(), entry.getValue()));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Reads only the first matching row. Returns an empty string when there is no row, when the
     * query fails or when decryption throws.
     */
    private String queryValue(String key) {
        Cursor cursor = null;
        String result = "";
        try {
            cursor = dbHelper.queryRows("r", new String[]{"key"}, new String[]{StringCipher.encrypt(key, GyGlobalConfig.getDbEncKey())}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                result = StringCipher.decrypt(value, GyGlobalConfig.getDbEncKey());
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            CursorUtil.close(cursor);
        }
        return result;
    }

    public final String getString(String key, String defVal) {
        try {
            String value = queryValue(key);
            // An empty stored value is treated the same as a missing one, so defVal is returned.
            if (!TextUtils.isEmpty(value)) return value;
        } catch (Exception e) {
            e.toString();
        }
        return defVal;
    }

    /**
     * A missing key gives 0. Non-numeric text makes Integer.valueOf throw, which is caught and
     * also gives 0; for example, a stored "42" returns 42 and "abc" returns 0.
     */
    public final int getInt(String key) {
        int val = 0;
        try {
            String value = queryValue(key);
            if (!TextUtils.isEmpty(value)) val = Integer.valueOf(value);
        } catch (Exception e) {
            e.toString();
        }
        return val;
    }

    /**
     * Decrypts every row into a map keyed by the plain key; a row that throws ends the scan, so
     * the map holds only the pairs read before it.
     */
    public final Map<String, String> getAll() {
        HashMap val = new HashMap();
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.rawQuery("SELECT * FROM r");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String encKey = cursor.getString(cursor.getColumnIndex("key"));
                    String encValue = cursor.getString(cursor.getColumnIndex("value"));
                    String key = StringCipher.decrypt(encKey, GyGlobalConfig.getDbEncKey());
                    String value = StringCipher.decrypt(encValue, GyGlobalConfig.getDbEncKey());
                    val.put(key, value);
                }
            }
        } catch (Exception e) {
        } finally {
            CursorUtil.close(cursor);
        }

        return val;
    }

    public final void remove(String key) {
        try {
            DbHelper helper = this.dbHelper;
            // Deletes by the encrypted form of the key, so the row is removed only when encryption
            // reproduces the stored text.
            helper.deleteWhere("r", new String[]{"key"}, new String[]{StringCipher.encrypt(key, GyGlobalConfig.getDbEncKey())});
        } catch (Exception e) {
        }

    }

    /**
     * Used for seeding, saveSetting and putAll, so every write encrypts both columns the same way.
     */
    private static ContentValues toContentValues(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("key", StringCipher.encrypt(key, GyGlobalConfig.getDbEncKey()));
        cv.put("value", StringCipher.encrypt(value, GyGlobalConfig.getDbEncKey()));
        return cv;
    }
}
