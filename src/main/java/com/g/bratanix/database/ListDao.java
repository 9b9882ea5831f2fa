/*
 * Stores a list of strings in table l, encrypting both the key and the value with the database key
 * from GyGlobalConfig before each insert. getAllValues decrypts only the value column, so the
 * encrypted keys identify rows but are never returned. clearAll empties the table.
 */
package com.g.bratanix.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.g.bratanix.util.CursorUtil;
import com.g.bratanix.util.StringCipher;
import com.g.bratanix.manager.GyGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public final class ListDao extends BaseDao {

    public ListDao(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public final void saveKeyValue(String key, String value) {
        try {
            DbHelper db = this.dbHelper;
            ContentValues cv = new ContentValues();
            // Both columns use the same configured key, so rows written under a different key
            // cannot be decrypted by getAllValues.
            cv.put("key", StringCipher.encrypt(key, GyGlobalConfig.getDbEncKey()));
            cv.put("value", StringCipher.encrypt(value, GyGlobalConfig.getDbEncKey()));
            db.insertRow("l", cv);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * The query has no ORDER BY. The method returns an empty list when the table is empty or the
     * query fails; a row that fails to decrypt ends the loop, keeping only the values read before
     * it.
     */
    public final List<String> getAllValues() {
        Cursor cursor = null;
        ArrayList values = new ArrayList();

        try {
            cursor = this.dbHelper.rawQuery("SELECT * FROM l");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String enc = cursor.getString(cursor.getColumnIndex("value"));
                    String value = StringCipher.decrypt(enc, GyGlobalConfig.getDbEncKey());
                    values.add(value);
                }
            }
        } catch (Exception e) {
        } finally {
            CursorUtil.close(cursor);
        }

        return values;
    }

    public final void clearAll() {
        try {
            DbHelper db = this.dbHelper;
            // Null fields make deleteWhere remove every row in l.
            db.deleteWhere("l", null, null);
        } catch (Exception e) {
        }

    }
}
