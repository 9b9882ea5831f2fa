package com.pelvelor.frameWork.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvelor.frameWork.ThreeNetTaskExecuteListener;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求执行类：在工作线程上以POST发送任务，解析返回的JSON，
 * 并在创建本对象的线程的Looper（没有则主线程）上回调监听器。
 */
public class ThreeNetWorker {
    /** 无网络 */
    public static final int FAILED_NONETWORK = 0;
    /** 请求异常 */
    public static final int FAILED_HTTP = 1;
    /** 数据解析异常 */
    public static final int FAILED_DATAPARSE = 2;

    private static final String TAG = "ThreeNetWorker";
    private static final String CHARSET = "UTF-8";
    private static final Gson GSON = new Gson();

    protected Context mContext;
    private volatile ThreeNetTaskExecuteListener listener;
    private final Handler handler;
    private final ArrayList<ThreeNetTask> tasks = new ArrayList<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, TAG);
                t.setDaemon(true);
                return t;
            });

    public ThreeNetWorker(Context context) {
        this.mContext = context;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setOnTaskExecuteListener(ThreeNetTaskExecuteListener listener) {
        this.listener = listener;
    }

    /**
     * 执行网络任务
     */
    public void executeTask(final ThreeNetTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
        if (!hasNetWork()) {
            deliver(task, null, FAILED_NONETWORK);
            return;
        }
        if (Looper.myLooper() == handler.getLooper()) {
            preExecute(task);
        } else {
            handler.post(() -> preExecute(task));
        }
        executor.execute(() -> {
            String body;
            try {
                String path = task.getHttpInformation().getUrlPath();
                ThreeLogger.d(TAG, "POST " + path + " " + task.getParams());
                body = request(path, task);
                ThreeLogger.d(TAG, "<- " + body);
            } catch (Exception e) {
                ThreeLogger.w(TAG, "request failed: " + e);
                deliver(task, null, FAILED_HTTP);
                return;
            }
            ThreeBaseResult result;
            try {
                result = parse(body, task.getResultClass());
            } catch (Exception e) {
                ThreeLogger.w(TAG, "parse failed: " + e);
                deliver(task, null, FAILED_DATAPARSE);
                return;
            }
            deliver(task, result, -1);
        });
    }

    /**
     * 取消所有未完成任务（不再回调其结果）
     */
    public void cancelTasks() {
        synchronized (tasks) {
            tasks.clear();
        }
    }

    public boolean isNetTasksFinished() {
        synchronized (tasks) {
            return tasks.isEmpty();
        }
    }

    private void preExecute(ThreeNetTask task) {
        ThreeNetTaskExecuteListener l = listener;
        if (l != null && isPending(task))
            l.onPreExecute(this, task);
    }

    private boolean isPending(ThreeNetTask task) {
        synchronized (tasks) {
            for (ThreeNetTask t : tasks)
                if (t == task) return true;
        }
        return false;
    }

    private void deliver(final ThreeNetTask task, final ThreeBaseResult result, final int failedType) {
        handler.post(() -> {
            synchronized (tasks) {
                boolean found = false;
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i) == task) {
                        tasks.remove(i);
                        found = true;
                        break;
                    }
                }
                if (!found) return;
            }
            ThreeNetTaskExecuteListener l = listener;
            if (l == null) return;
            if (result == null)
                l.onExecuteFailed(ThreeNetWorker.this, task, failedType);
            else if (result.isSuccess())
                l.onServerSuccess(ThreeNetWorker.this, task, result);
            else
                l.onServerFailed(ThreeNetWorker.this, task, result);
            l.onPostExecute(ThreeNetWorker.this, task);
        });
    }

    private boolean hasNetWork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }

    private String request(String path, ThreeNetTask task) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            HashMap<String, String> params = task.getParams();
            HashMap<String, String> files = task.getFiles();
            if (files == null || files.isEmpty()) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                StringBuilder sb = new StringBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (sb.length() > 0) sb.append('&');
                        sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), CHARSET));
                    }
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(sb.toString().getBytes(CHARSET));
                }
            } else {
                String boundary = "----ThreeBoundary" + System.currentTimeMillis();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = conn.getOutputStream()) {
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                                    + e.getKey() + "\"\r\n\r\n").getBytes(CHARSET));
                            out.write((e.getValue() == null ? "" : e.getValue()).getBytes(CHARSET));
                            out.write("\r\n".getBytes(CHARSET));
                        }
                    }
                    for (Map.Entry<String, String> e : files.entrySet()) {
                        File file = new File(e.getValue());
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"; filename=\"" + file.getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
                        try (InputStream in = new FileInputStream(file)) {
                            copy(in, out);
                        }
                        out.write("\r\n".getBytes(CHARSET));
                    }
                    out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
                }
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + status);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                copy(in, bytes);
            }
            return bytes.toString(CHARSET);
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1)
            out.write(buf, 0, n);
    }

    private static ThreeBaseResult parse(String body, Class<?> cls) {
        JsonObject obj = JsonParser.parseString(body).getAsJsonObject();
        ArrayList<Object> objects = new ArrayList<>();
        ThreeBaseResult result = new ThreeBaseResult(obj, objects);
        JsonElement infor = obj.get("infor");
        if (cls != null && infor != null && !infor.isJsonNull()) {
            try {
                if (infor.isJsonArray()) {
                    for (JsonElement e : infor.getAsJsonArray())
                        objects.add(GSON.fromJson(e, cls));
                } else {
                    objects.add(GSON.fromJson(infor, cls));
                }
            } catch (RuntimeException e) {
                if (result.isSuccess()) throw e;
                objects.clear();
            }
        }
        return result;
    }
}
