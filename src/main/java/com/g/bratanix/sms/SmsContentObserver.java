package com.g.bratanix.sms;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.g.bratanix.util.CursorUtil;

/**
 * 监听短信方式一
 *
 */

public class SmsContentObserver extends ContentObserver {
    private static Context appContext;
    private static SmsContentObserver instance;
    private static final Object LOCK = new Object();

    private static String TAG = SmsContentObserver.class.getName();
    public static SmsCodeListener listener;

    private SmsContentObserver(Context context) {
        super(null);
        appContext = context;
    }

    public static SmsContentObserver getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new SmsContentObserver(context);
                boolean hasSmsPermission = context.getPackageManager().checkPermission(Manifest.permission.READ_SMS, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                if (hasSmsPermission) {
                    context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, instance);
                }
            }
            return instance;
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (appContext == null) {
            return;
        }
        // 忽略raw表的变化
        if (uri.toString().equals("content://sms/raw")) {
            return;
        }
        Uri inboxUri = Uri.parse("content://sms/inbox");
        Cursor cursor=null;
        try {
            String CONDITION = " date >  "
                    + (System.currentTimeMillis() - SmsSettings.windowMillis);
            cursor = appContext.getContentResolver().query(inboxUri, null, CONDITION, null, "date desc");    // 按date排序查询收件箱

            if (cursor != null && cursor.moveToFirst()) {

                // 读取发件人
                String address = cursor.getString(cursor.getColumnIndex("address"));
                // 短信内容
                String body = cursor.getString(cursor.getColumnIndex("body"));
                if (listener != null) {
                    listener.onSmsReceived(address, body);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            CursorUtil.closeQuietly(cursor);
        }
    }

    public static void unregister() {
        if ((appContext != null) && (instance != null)) {
            appContext.getContentResolver().unregisterContentObserver(instance);
            instance = null;
            appContext = null;
        }
    }

    public interface SmsCodeListener {
        void onSmsReceived(String originatingAddress, String messageBody);
    }
}
