package com.g.bratanix.request;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.bratanix.AuthCallback;
import com.bratanix.CheckBuilder;
import com.bratanix.CloudVerifyCallBackAdapter;
import com.bratanix.GYResponse;
import com.bratanix.GyCallBack;
import com.g.bratanix.applist.DeviceInfo;
import com.g.bratanix.carrierauth.AuthManager;
import com.g.bratanix.carrierauth.AuthUtils;
import com.g.bratanix.carrierauth.CarrierTokenCache;
import com.g.bratanix.event.EventBus2;
import com.g.bratanix.http.NetworkCallback;
import com.g.bratanix.log.Logger;
import com.g.bratanix.manager.GyGlobalConfig;
import com.g.bratanix.manager.ResponseDispatcher;
import com.g.bratanix.network.callback.CtaAuthHandler;
import com.g.bratanix.network.callback.ELoginHandler;
import com.g.bratanix.network.callback.RegisterHandler;
import com.g.bratanix.network.callback.SmsVerifyHandler;
import com.g.bratanix.network.callback.VerifyCodeHandler;
import com.g.bratanix.sms.SmsVerifyManager;
import com.g.bratanix.storage.SecureStorage;
import com.g.bratanix.util.CidUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Talks to the GY business server (GyGlobalConfig.getBusinessHost()): JSON POSTs on a worker thread with
 * short timeouts; the answer goes to the request's NetworkCallback on that thread.
 */
public final class RequestSender {
    private static final RequestSender INSTANCE = new RequestSender();
    private static final int TIMEOUT_MS = 5000;
    private static final int MAX_SAMPLES = 50;

    private static Context context;
    public Timer heartbeatTimer;
    private Timer taskTimer;
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "gy-request");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final JSONArray accSamples = new JSONArray();
    private final JSONArray gyroSamples = new JSONArray();
    private SensorEventListener sensorListener;

    public static RequestSender getInstance() {
        return INSTANCE;
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Checks a mainland mobile number; fails the callback with 10003 otherwise. */
    public static boolean isPhoneValid(String pn, AuthCallback callback) {
        if (pn != null && pn.matches("1\\d{10}")) {
            return true;
        }
        if (callback != null) {
            callback.fail(10003, "手机号有误");
        }
        return false;
    }

    /** Results without a callback reach the app's receiver; the verification SMS is watched for. */
    public void registerEvents() {
        EventBus2.getInstance().register(ResponseDispatcher.getInstance());
        if (context != null) {
            SmsVerifyManager.init(context);
        }
    }

    public void requestVerify(String pn, String type, String authCode, CloudVerifyCallBackAdapter callback) {
        SmsVerifyManager.setCallback(callback);
        JSONObject body = new JSONObject();
        try {
            body.put("pn", pn);
            body.put("type", type);
            body.put("authCode", authCode);
        } catch (Exception ignored) {
        }
        post("/v1/gy/verify", body, new VerifyCodeHandler(callback));
    }

    /** verifyToken: "0" the code was read from the SMS, "1" typed in by the user. */
    public void requestSmsCodeVerify(String pn, String smsCode, String verifyToken, AuthCallback callback) {
        sendRequest(pn, smsCode, verifyToken, callback);
    }

    /** type "2": submitted by the SDK itself, the result goes to nobody. */
    public void sendRequest(String pn, String smsCode, String type, AuthCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("pn", pn);
            body.put("code", smsCode);
            body.put("type", type);
        } catch (Exception ignored) {
        }
        post("/v1/gy/sms/verify", body, new SmsVerifyHandler(type, callback));
    }

    public void submit(Runnable task) {
        executor.execute(task);
    }

    /** Fetches the carriers' eLogin keys, then calls the callback. */
    public void execute(GyCallBack callback) {
        post("/v1/gy/elogin/config", new JSONObject(), new CtaAuthHandler(new AuthCallback(callback)));
    }

    /** Trades the carrier's pre-login access code for a GY token. */
    public void requestELogin(int operatorType, AuthCallback callback) {
        CarrierTokenCache cache = CarrierTokenCache.Holder.getInstance();
        CarrierTokenCache.CacheEntry entry = cache.getEntry(operatorType);
        AuthManager.getInstance().operator = AuthUtils.operatorCodeName(operatorType);
        JSONObject body = new JSONObject();
        try {
            body.put("operatorType", AuthUtils.operatorCodeName(operatorType));
            body.put("processId", cache.getProcessId(operatorType));
            body.put("accessCode", entry == null ? "" : entry.accessCode);
            body.put("gwAuth", entry == null ? "" : entry.gatewayAuth);
        } catch (Exception ignored) {
        }
        post("/v1/gy/elogin", body, new ELoginHandler(callback));
    }

    public void checkLogin(CheckBuilder builder, GyCallBack callback) {
        post("/v1/gy/check/login", checkBody(builder), new ResultHandler(new AuthCallback(callback)));
    }

    public void checkRegister(CheckBuilder builder, GyCallBack callback) {
        post("/v1/gy/check/register", checkBody(builder), new ResultHandler(new AuthCallback(callback)));
    }

    /** Uploads a log or action record. */
    public void send(String json, GyCallBack callback) {
        JSONObject body;
        try {
            body = new JSONObject(json);
        } catch (Exception e) {
            body = new JSONObject();
        }
        post("/v1/gy/log", body, new ResultHandler(callback));
    }

    public void register(RegisterHandler handler) {
        JSONObject body = new JSONObject();
        try {
            body.put("cid", CidUtils.getCid());
            body.put("channel", GyGlobalConfig.getChannel());
            body.put("eLoginOnly", GyGlobalConfig.isELoginOnly());
            if (context != null) {
                body.put("deviceId", DeviceInfo.getDeviceIdOrUuid(context));
                body.put("androidId", DeviceInfo.getAndroidId(context));
                body.put("simCount", DeviceInfo.getSimCount(context));
                body.put("gaid", SecureStorage.getInstance(context).info.advertisingId);
            }
        } catch (Throwable ignored) {
        }
        post("/v1/gy/register", body, handler);
    }

    /** Registers again when the push client id changed since the last registration. */
    public void refresh() {
        if (!TextUtils.equals(CidUtils.getCid(), GyGlobalConfig.getRegisterCid())) {
            register(new RegisterHandler());
        }
    }

    /** The gyuid is known: the heartbeat that waited for it stops. */
    public synchronized void start() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /** Samples the sensors for a few seconds, then runs the task. */
    public synchronized void schedule(TimerTask task) {
        if (context != null) {
            startSensor((SensorManager) context.getSystemService(Context.SENSOR_SERVICE), SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (taskTimer == null) {
            taskTimer = new Timer("gy-timer", true);
        }
        taskTimer.schedule(task, 5000L);
    }

    public synchronized void startSensor(SensorManager sensorManager, int delay) {
        if (sensorManager == null || sensorListener != null) {
            return;
        }
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                JSONArray samples = event.sensor.getType() == Sensor.TYPE_GYROSCOPE ? gyroSamples : accSamples;
                synchronized (samples) {
                    if (samples.length() < MAX_SAMPLES) {
                        samples.put(event.values[0] + "," + event.values[1] + "," + event.values[2]);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        Sensor acc = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor gyro = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (acc != null) {
            sensorManager.registerListener(sensorListener, acc, delay);
        }
        if (gyro != null) {
            sensorManager.registerListener(sensorListener, gyro, delay);
        }
    }

    public synchronized void stopSensor(SensorManager sensorManager) {
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        sensorListener = null;
    }

    public String getSensorInfo() {
        JSONObject json = new JSONObject();
        try {
            synchronized (accSamples) {
                json.put("acc", new JSONArray(accSamples.toString()));
            }
            synchronized (gyroSamples) {
                json.put("gyro", new JSONArray(gyroSamples.toString()));
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    private static JSONObject checkBody(CheckBuilder builder) {
        JSONObject body = new JSONObject();
        try {
            body.put("pn", builder == null ? null : builder.pn);
            body.put("token", builder == null ? null : builder.token);
        } catch (Exception ignored) {
        }
        return body;
    }

    void post(final String path, final JSONObject body, final NetworkCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    body.put("appid", GyGlobalConfig.getGyId());
                    body.put("gyuid", GyGlobalConfig.getGyUid());
                    body.put("sdk_version", "GY-2.0.0.2");
                    connection = (HttpURLConnection) new URL(GyGlobalConfig.getBusinessHost() + path).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        if (callback != null) {
                            callback.onNetworkError(status);
                        }
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    if (callback != null) {
                        callback.onResponse(bytes.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    Logger.log(path + ":" + e);
                    if (callback != null) {
                        callback.onException(e);
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /** Answers of the form {"result":20000,"msg":...} to a plain GyCallBack. */
    private static final class ResultHandler extends NetworkCallback {
        private final GyCallBack callback;

        ResultHandler(GyCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(String body) {
            if (callback == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(body);
                int code = json.optInt("result");
                Object data = json.opt("data");
                GYResponse response = GYResponse.obtain(code == 20000, code, data != null ? data.toString() : json.optString("msg"));
                if (code == 20000) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailed(response);
                }
            } catch (Exception e) {
                callback.onFailed(GYResponse.obtain(false, 10008, "未知错误"));
            }
        }

        @Override
        public void onNetworkError(int errorCode) {
            if (callback != null) {
                callback.onFailed(GYResponse.obtain(false, 10006, "网络请求异常"));
            }
        }

        @Override
        public void onException(Exception e) {
            if (callback != null) {
                callback.onFailed(GYResponse.obtain(false, 10006, "网络请求异常"));
            }
        }
    }
}
