/*
 * Reads one blob from a SQLite database through a lazily created, shared OpenHelper, runs it
 * through Rc4Cipher.rc4Crypt keyed by CryptoUtils.md5Hex of the package name, and returns it as a
 * string. The result is null when the database file is absent, no row comes back, the blob is
 * null, or any exception is thrown.
 */
package com.getui.gtc.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.getui.gtc.crypto.CryptoUtils;
import com.getui.gtc.crypto.Rc4Cipher;
import com.getui.gtc.core.util.log.Logger;

/**
 * 读取SqlLite
 */
public final class DatabaseCache
{
    /**
     * Created on the first call that finds the database file and reused afterwards, so it keeps
     * the Context of that first call.
     */
    private static OpenHelper helper;

    public static String readFromDatabase(Context context)
    {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        String jsonString = null;
        // Checked before opening because getReadableDatabase would otherwise create a new, empty
        // database file.
        if (!context.getDatabasePath("").exists())
        {
            return null;
        }
        if (null == helper)
        {
            helper = new OpenHelper(context);
        }
        try
        {
            db = helper.getReadableDatabase();
            cursor = db.query("", new String[] { "" }, "", new String[] { "100" }, null, null, null);
            // Only the first column of the first row is used; further rows are ignored.
            if ((null != cursor) && (cursor.moveToNext()))
            {
                byte[] encrypted = cursor.getBlob(0);
                if (encrypted != null)
                {
                    jsonString = new String(Rc4Cipher.rc4Crypt(encrypted, CryptoUtils.md5Hex(context.getPackageName())));
                }
            }
        }
        catch (Exception ex)
        {
            Logger.logWarn(ex.toString());
        }
        finally
        {
            if (cursor != null) cursor.close();
            // The database is closed after every read, so each later call reopens it through the
            // same helper.
            if (db != null) db.close();
        }

        return jsonString;
    }

    static final class OpenHelper extends SQLiteOpenHelper
    {
        OpenHelper(Context context)
        {
            // Version 5 with empty onCreate and onUpgrade means the helper only opens the file and
            // never changes its schema.
            super(context, "", null, 5);
        }

        @Override
        public final void onCreate(SQLiteDatabase db)
        {
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }
}
