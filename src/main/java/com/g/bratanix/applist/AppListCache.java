package com.g.bratanix.applist;

import com.g.bratanix.database.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list of common apps the server hands out, kept in the settings table.
 */
public final class AppListCache {
    private static final String KEY = "sdk.gy.common.app.list";

    public static void saveAppList(List<String> apps, long time) {
        try {
            JSONObject json = new JSONObject();
            json.put("time", time);
            json.put("apps", new JSONArray(apps));
            ConfigManager.getInstance().getSettings().putString(KEY, json.toString());
        } catch (Throwable ignored) {
        }
    }

    public static List<String> getTopAppList() {
        List<String> apps = new ArrayList<>();
        try {
            String saved = ConfigManager.getInstance().getSettings().getString(KEY, "");
            if (saved.length() > 0) {
                JSONArray array = new JSONObject(saved).getJSONArray("apps");
                for (int i = 0; i < array.length(); i++) {
                    apps.add(array.getString(i));
                }
            }
        } catch (Throwable ignored) {
        }
        return apps;
    }
}
