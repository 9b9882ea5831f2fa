// Stand-in for Glide's loading engine (com.bumptech.glide), which can't be had here: fetches an image
// (http/https URL, file path, File, Uri or drawable resource) on a worker thread, keeps downloads in a disk
// cache, decodes with BitmapFactory and hands the bitmap back on the main thread. Also used by the
// io.rong.imageloader and com.othershe.combinebitmap stand-ins.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ImageFetcher {

    public interface Callback {
        /** Called on the main thread; bitmap is null when the image could not be had. */
        void onResult(Bitmap bitmap);
    }

    static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "image-fetch");
            t.setDaemon(true);
            return t;
        }
    });

    // the last request made for each view, so that a slow earlier answer can't overwrite a later one
    private static final Map<ImageView, Object> LATEST = new WeakHashMap<>();

    private ImageFetcher() {
    }

    public static File cacheDir() {
        return new File(System.getProperty("java.io.tmpdir"), "image_cache");
    }

    public static File cacheFile(String url) {
        return new File(cacheDir(), Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    static boolean isUrl(Object model) {
        String s = String.valueOf(model);
        return s.startsWith("http://") || s.startsWith("https://");
    }

    /** Blocking: the local file holding the image, downloading it first for a URL. */
    public static File file(Object model) throws IOException {
        if (model instanceof File) {
            return (File) model;
        }
        if (model instanceof Uri && "file".equals(((Uri) model).getScheme())) {
            return new File(((Uri) model).getPath());
        }
        String s = String.valueOf(model);
        if (!isUrl(s)) {
            return new File(s);
        }
        File f = cacheFile(s);
        if (f.exists()) {
            return f;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(s).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + s);
            }
            f.getParentFile().mkdirs();
            File tmp = new File(f.getPath() + ".part");
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!tmp.renameTo(f)) {
                throw new IOException("can't keep " + f);
            }
            return f;
        } finally {
            conn.disconnect();
        }
    }

    /** Blocking: the decoded image, or null. */
    public static Bitmap decode(Context context, Object model) {
        if (model == null || "".equals(String.valueOf(model))) {
            return null;
        }
        try {
            if (model instanceof Integer) {
                return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
            }
            if (model instanceof Uri && "content".equals(((Uri) model).getScheme())) {
                InputStream in = context.getContentResolver().openInputStream((Uri) model);
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            File f = file(model);
            return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes on a worker thread and calls back on the main thread. */
    public static void load(final Context context, final Object model, final Callback callback) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(context, model);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(bitmap);
                    }
                });
            }
        });
    }

    /** Main thread: loads model for view; the callback runs only if no later request was made for the view. */
    public static void loadInto(final ImageView view, Object model, final Callback callback) {
        final Object token = new Object();
        LATEST.put(view, token);
        load(view.getContext(), model, new Callback() {
            @Override
            public void onResult(Bitmap bitmap) {
                if (LATEST.get(view) == token) {
                    LATEST.remove(view);
                    callback.onResult(bitmap);
                }
            }
        });
    }

    /** Main thread: forgets any pending request for view (a later synchronous set wins). */
    public static void cancel(ImageView view) {
        LATEST.remove(view);
    }
}
