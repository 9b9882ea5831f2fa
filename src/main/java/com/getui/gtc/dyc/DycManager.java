package com.getui.gtc.dyc;

import android.content.Context;
import android.content.SharedPreferences;

import com.getui.gtc.dyc.config.ConfigListener;
import com.getui.gtc.dyc.config.DycConfig;
import com.getui.gtc.dyc.http.Call;
import com.getui.gtc.dyc.http.Callback;
import com.getui.gtc.dyc.http.HttpClient;
import com.getui.gtc.dyc.http.Request;
import com.getui.gtc.dyc.http.Response;
import com.getui.gtc.dyc.util.log.Logger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Dynamic config of GTC's modules: kept per module in preferences, fetched from the module's URL at most
 * once per interval, listeners told of changes.
 */
public final class DycManager {
    private static DycManager instance;

    private final SharedPreferences prefs;
    private final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    private final HttpClient client = new HttpClient();

    private DycManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("gtc_dyc", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith("module.")) {
                configs.put(entry.getKey().substring(7), parse(String.valueOf(entry.getValue())));
            }
        }
    }

    public static synchronized DycManager getInstance(Context context) {
        if (instance == null) {
            instance = new DycManager(context);
        }
        return instance;
    }

    public Map<String, Map<String, String>> getAllConfigs() {
        return new HashMap<>(configs);
    }

    public Map<String, String> getConfig(String moduleName) {
        Map<String, String> config = configs.get(moduleName);
        return config == null ? new HashMap<String, String>() : new HashMap<>(config);
    }

    public void putConfig(String moduleName, Map<String, String> values) {
        configs.put(moduleName, new HashMap<>(values));
        prefs.edit().putString("module." + moduleName, new JSONObject(values).toString()).apply();
        for (ConfigListener listener : listeners) {
            listener.onConfigChanged(moduleName, getConfig(moduleName));
        }
    }

    public void addListener(ConfigListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    /** Returns the module's config now held; fetches a newer one in the background when the interval is over. */
    public Map<String, String> fetchConfig(final DycConfig dycConfig) {
        final String module = dycConfig.getModuleName();
        long now = System.currentTimeMillis();
        if (now - prefs.getLong("time." + module, 0L) >= dycConfig.getInterval()) {
            prefs.edit().putLong("time." + module, now).apply();
            try {
                String form = "appid=" + URLEncoder.encode(dycConfig.getAppId(), "UTF-8")
                        + "&cid=" + URLEncoder.encode(dycConfig.getCid(), "UTF-8")
                        + "&module=" + URLEncoder.encode(module, "UTF-8")
                        + "&version=" + URLEncoder.encode(dycConfig.getVersion(), "UTF-8");
                Request request = new Request.RequestBuilder().url(dycConfig.getUrl()).method("POST")
                        .body(form.getBytes("UTF-8")).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        String body = response.toString();
                        try {
                            new JSONObject(body);
                        } catch (Exception e) {
                            Logger.warn("dyc fetch " + module + ": " + e);
                            return;
                        }
                        Map<String, String> values = parse(body);
                        putConfig(module, values);
                        if (dycConfig.getListener() != null) {
                            dycConfig.getListener().onConfigChanged(module, values);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        Logger.warn("dyc fetch " + module + ": " + e);
                    }
                });
            } catch (Exception e) {
                Logger.warn("dyc fetch " + module + ": " + e);
            }
        }
        return getConfig(module);
    }

    private static Map<String, String> parse(String json) {
        Map<String, String> values = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, object.optString(key));
            }
        } catch (Exception ignored) {
        }
        return values;
    }
}
