/*
 * Queries a content provider for the identifier and reads the "value" column from the first row,
 * closing the cursor before calling the listener. Exceptions from the query or the row read are
 * delivered as onFailure.
 */
package com.getui.gtc.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

final class VivoOaidFetcher implements ResultCallbacks {

    final OaidSelector owner;

    VivoOaidFetcher(OaidSelector owner) {
        this.owner = owner;
    }

    @Override
    public final void fetch(Context context, ResultListener listener) {
        try {
            Cursor cursor = context.getContentResolver().query(
                    Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                    null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // getColumnIndex returns -1 when the column is absent, and an empty cursor leaves
                // no current row; either way getString throws into the catch.
                String value = cursor.getString(cursor.getColumnIndex("value"));
                cursor.close();

                if (listener != null) {
                    listener.onSuccess(value);
                }
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
        }
    }
}
