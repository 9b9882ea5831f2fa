package com.g.bratanix.config;

import android.text.TextUtils;
import android.util.Base64;

import com.g.bratanix.database.ConfigManager;
import com.g.bratanix.database.SettingsDao;
import com.g.bratanix.util.CryptoUtils;
import com.g.bratanix.util.CursorUtil;
import com.g.bratanix.manager.GyGlobalConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class ConfigFetcher {
    private HttpURLConnection connection;

    public ConfigFetcher() {
    }

    private void disconnect() {
        if (this.connection != null) {
            try {
                this.connection.disconnect();
                this.connection = null;
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * post请求
     *
     * @param urlString url地址
     * @param bytes     post内容
     * @return 响应内容，失败时为null
     */
    final byte[] postJson(String urlString, byte[] bytes) {
        DataOutputStream dataOutputStream = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            URL url = new URL(urlString);
            this.connection = (HttpURLConnection) url.openConnection();
            this.connection.setRequestMethod("POST"); // Post提交
            this.connection.setDoInput(true);
            this.connection.setDoOutput(true); // 设置允许输出
            this.connection.setUseCaches(false); // Do not use a cached copy
            this.connection.setInstanceFollowRedirects(true); // 设置该HttpURLConnection实例是否自动执行重定向 默认值为true
            this.connection.setRequestProperty("Content-Type", "application/json");
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            dataOutputStream = new DataOutputStream(connection.getOutputStream());
            dataOutputStream.write(bytes, 0, bytes.length);
            dataOutputStream.flush();
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int c;
                while ((c = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, c);
                }
                return byteArrayOutputStream.toByteArray();
            }
            return null;
        } catch (Throwable t) {
        } finally {
            CursorUtil.closeQuietly(dataOutputStream);
            CursorUtil.closeQuietly(inputStream);
            CursorUtil.closeQuietly(byteArrayOutputStream);
            disconnect();
        }
        return null;
    }

    final byte[] postForm(String urlString, byte[] bytes) {
        DataOutputStream dataOutputStream = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            URL url = new URL(urlString);
            this.connection = (HttpURLConnection) url.openConnection();
            this.connection.setRequestMethod("POST"); // Post提交
            this.connection.setDoInput(true);
            this.connection.setDoOutput(true); // 设置允许输出
            this.connection.setUseCaches(false); // Do not use a cached copy
            this.connection.setInstanceFollowRedirects(true); // 设置该HttpURLConnection实例是否自动执行重定向 默认值为true
            this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            dataOutputStream = new DataOutputStream(connection.getOutputStream());
            dataOutputStream.write(bytes, 0, bytes.length);
            dataOutputStream.flush();
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int c;
                while ((c = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, c);
                }
                return byteArrayOutputStream.toByteArray();
            }
            return null;
        } catch (Throwable e) {
        } finally {
            CursorUtil.closeQuietly(dataOutputStream);
            CursorUtil.closeQuietly(inputStream);
            CursorUtil.closeQuietly(byteArrayOutputStream);
            disconnect();
        }
        return null;
    }

    //处理获取sdk配置信息
    public static void parseSdkConfig(byte[] resultByte) {
        String result;
        try {
            byte[] encodeByte = Base64.decode(resultByte, Base64.DEFAULT);
            byte[] decodeData = null;
            if (encodeByte != null && encodeByte.length >= 16) {
                byte[] data = new byte[encodeByte.length - 16];
                System.arraycopy(encodeByte, 8, data, 0, encodeByte.length - 16);
                decodeData = CryptoUtils.decrypt(data);
            }
            result = new String(decodeData);
            JSONObject jsonObject = new JSONObject(result);
            new StringBuilder("parseSdkConfig : ").append(jsonObject.toString());
            if ("ok".equals(jsonObject.optString("result"))) {
                SettingsDao settingsDao = ConfigManager.getInstance().getSettings();

                String version = settingsDao.getString("version", "");
                if (!"GY-2.0.0.2".equals(version)) {
                    settingsDao.putString("version", "GY-2.0.0.2");
                }

                String tag = jsonObject.optString("tag");
                GyGlobalConfig.setConfigTag(tag);

                String configJson = jsonObject.optString("config");
                if (!TextUtils.isEmpty(configJson)) {
                    JSONObject config = new JSONObject(configJson);
                    new StringBuilder("config json:").append(config.toString());
                    Iterator<String> iterator = config.keys();
                    HashMap<String, String> map = new HashMap<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        map.put(key, config.getString(key));
                    }
                    settingsDao.putAll(map);
                    GyGlobalConfig.loadConfig();
                }
            }
        } catch (Throwable t) {
        }
    }
}
