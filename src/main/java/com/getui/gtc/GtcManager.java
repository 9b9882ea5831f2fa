package com.getui.gtc;

import android.content.Context;
import android.text.TextUtils;

import com.getui.gtc.cache.GicidCallback;
import com.getui.gtc.config.GtcConfig;
import com.getui.gtc.core.util.log.Logger;
import com.getui.gtc.crypto.CryptoUtils;
import com.getui.gtc.device.DeviceIds;
import com.getui.gtc.device.DeviceInfo;
import com.getui.gtc.device.TokenCallbackAdapter;
import com.getui.gtc.http.HttpClient;
import com.getui.gtc.http.Request;
import com.getui.gtc.http.Response;
import com.getui.gtc.oaid.OaidFacade;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Getui's core (GTC): gathers the device ids once, then asks the config server for the device's gicid,
 * which it broadcasts to the hosted SDKs.
 */
public final class GtcManager {
    public static final String ACTION_GICID = "com.getui.gtc.action.gicid";

    private static final CopyOnWriteArrayList<JSONObject> SDKS = new CopyOnWriteArrayList<>();
    private static volatile boolean started;

    private GtcManager() {
    }

    public static void init(Context context) {
        if (started || context == null) {
            return;
        }
        started = true;
        final Context app = context.getApplicationContext();
        GtcConfig.Holder.getInstance().context = app;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceInfo info = collectIds(app);
                requestGicid(app, info);
            }
        }, "gtc-init");
        worker.setDaemon(true);
        worker.start();
    }

    /** An SDK hosted by GTC (from its SdkInfo). */
    static void registerSdk(String appId, int sdkId, String version) {
        try {
            JSONObject sdk = new JSONObject();
            sdk.put("appid", appId);
            sdk.put("id", sdkId);
            sdk.put("version", version);
            SDKS.add(sdk);
        } catch (Exception e) {
            Logger.logWarn(e.toString());
        }
    }

    private static DeviceInfo collectIds(Context context) {
        DeviceInfo info = DeviceInfo.DeviceInfoHolder.getInstance();
        Semaphore oaidDone = new Semaphore(0);
        OaidFacade.FacadeHolder.getInstance().fetch(context, new TokenCallbackAdapter(info, oaidDone));
        try {
            oaidDone.tryAcquire(5, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        info.first = info.getCachedDeviceId(context);
        info.second = DeviceIds.getImei(context);
        info.third = context.getPackageName();
        return info;
    }

    private static void requestGicid(Context context, DeviceInfo info) {
        GtcConfig config = GtcConfig.Holder.getInstance();
        GicidCallback callback = new GicidCallback(context, ACTION_GICID);
        String error = "no answer";
        try {
            JSONObject body = new JSONObject();
            body.put("action", "gtc_config");
            body.put("pkg", info.third);
            body.put("gaid", info.first);
            body.put("imei", info.second);
            body.put("oaid", info.fourth);
            body.put("cid", config.cid);
            body.put("sdks", new JSONArray(SDKS.toString()));
            byte[] packed = CryptoUtils.packWithTimestamp(body.toString().getBytes("UTF-8"));
            for (String url : new String[]{config.primaryApiUrl, config.backupApiUrl}) {
                try {
                    Request.Builder builder = new Request.Builder().url(url);
                    builder.method = "POST";
                    builder.body = packed;
                    Response response = HttpClient.getInstance().newCall(builder.build()).execute();
                    String gicid = new JSONObject(response.toString()).optString("gicid");
                    if (!TextUtils.isEmpty(gicid)) {
                        callback.onSuccess(gicid);
                        return;
                    }
                } catch (Exception e) {
                    error = e.toString();
                    Logger.logWarn("gtc config " + url + ": " + e);
                }
            }
        } catch (Exception e) {
            error = e.toString();
        }
        callback.onFailure(error);
    }
}
