package com.g.bratanix.config;

import com.g.bratanix.util.CryptoUtils;
import com.g.bratanix.manager.GyGlobalConfig;

import org.json.JSONObject;

public final class SdkConfigTask implements Runnable {
    final ConfigFetcher fetcher;

    public SdkConfigTask(ConfigFetcher configFetcher) {
        this.fetcher = configFetcher;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "sdkconfig");
            jsonObject.put("appid", GyGlobalConfig.getGyId());
            jsonObject.put("cid", GyGlobalConfig.getGyUid());
            jsonObject.put("sdk_version", "GY-2.0.0.2");
            jsonObject.put("tag", GyGlobalConfig.getConfigTag());
            new StringBuilder("runtime request body:").append(jsonObject.toString());
            byte[] reqData = null;
            byte[] reqEncryptData = CryptoUtils.encrypt(jsonObject.toString().getBytes());
            if (reqEncryptData != null) {
                String time = String.valueOf(System.currentTimeMillis());
                String signInfo = CryptoUtils.sign(time);
                byte[] mac = signInfo.substring(0, 8).getBytes();
                byte[] mac2 = signInfo.substring(24, 32).getBytes();
                reqData = new byte[reqEncryptData.length + 16];
                System.arraycopy(mac, 0, reqData, 0, 8);
                System.arraycopy(reqEncryptData, 0, reqData, 8, reqEncryptData.length);
                System.arraycopy(mac2, 0, reqData, reqEncryptData.length + 8, 8);
            }
            byte[] resultByte = fetcher.postForm("http://sdk-config.example/api.php?format=json&t=1", reqData);
            ConfigFetcher.parseSdkConfig(resultByte);
        } catch (Exception e) {
        }
    }
}
