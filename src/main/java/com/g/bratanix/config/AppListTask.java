package com.g.bratanix.config;

import com.g.bratanix.applist.AppListCache;
import com.g.bratanix.manager.GyGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppListTask implements Runnable {
    final ConfigFetcher fetcher;

    public AppListTask(ConfigFetcher configFetcher) {
        this.fetcher = configFetcher;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gyuid", GyGlobalConfig.getGyUid());
            jsonObject.put("appid", GyGlobalConfig.getGyId());
            String url = "https://verify.example/v1/gy/configuration/commonAppList";
            new StringBuilder().append(url).append(">>>>").append(jsonObject);
            byte[] bytes = this.fetcher.postJson(url, jsonObject.toString().getBytes());
            if (bytes == null) {
                new StringBuilder().append(url).append("<<<<null");
                return;
            }
            final String result = new String(bytes);
            new StringBuilder().append(url).append("<<<<").append(result);
            JSONObject jsonData = new JSONObject(result);
            JSONObject jsonObject1 = jsonData.getJSONObject("data");
            String code = jsonObject1.getString("result");
            if("20000".equals(code)){
                JSONArray jsonArray = jsonObject1.getJSONArray("data");
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getString(i));
                }
                AppListCache.saveAppList(list, System.currentTimeMillis());
            }
        } catch (Throwable e) {
        }
    }
}
