package com.aldanix.hjs.rongyun.server.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册选一张图片，以本地文件的 Uri 交给监听者
 */
public class PhotoUtils {
    private static final int INTENT_SELECT = 4;

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }

    private final OnPhotoResultListener listener;

    public PhotoUtils(OnPhotoResultListener listener) {
        this.listener = listener;
    }

    public void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, INTENT_SELECT);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != INTENT_SELECT) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            listener.onPhotoCancel();
            return;
        }
        if ("file".equals(uri.getScheme())) {
            listener.onPhotoResult(uri);
            return;
        }
        // content:// 等：先复制到缓存文件
        File file = new File(activity.getCacheDir(), "photo_select");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            listener.onPhotoCancel();
            return;
        }
        listener.onPhotoResult(Uri.fromFile(file));
    }
}
