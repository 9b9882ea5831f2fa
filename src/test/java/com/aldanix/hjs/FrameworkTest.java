package com.aldanix.hjs;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.getui.gtc.GtcManager;
import com.getui.gtc.cache.FileCache;
import com.getui.gtc.cache.GicidCallback;
import com.getui.gtc.config.GtcConfig;
import com.getui.gtc.crypto.CryptoUtils;
import com.pelvelor.frameWork.ThreeUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The framework's rules that every screen rests on. */
public class FrameworkTest extends AppTest {

    /** With the backend out of reach, the request fails and the start says so instead of going on. */
    @Test
    public void startWithoutBackendSaysInitFailed() throws Exception {
        String root = System.getProperty("hjs.sys_root");
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("hjs.sys_root", "http://127.0.0.1:" + port + "/");
        try {
            launch();
            until(() -> {
                Dialog d = dialog();
                return d != null && texts(d.getWindow().getDecorView()).toString().contains("获取系统初始化信息失败啦");
            });
        } finally {
            System.setProperty("hjs.sys_root", root);
        }
    }

    /** Phones are shown masked; server times are shown as the chat lists show them. */
    @Test
    public void phoneMaskAndChatTimes() throws Exception {
        assertEquals("138****5678", ThreeUtil.hide("13812345678", "1"));
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        assertEquals("刚刚", ThreeUtil.transTimeChat(server.format(new Date(now - 10000))));
        assertEquals("5分钟前", ThreeUtil.transTimeChat(server.format(new Date(now - 301000))));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 9);
        yesterday.set(Calendar.MINUTE, 30);
        assertEquals("昨天 09:30", ThreeUtil.transTimeChat(server.format(yesterday.getTime())));
        assertEquals("2001-02-03 04:05", ThreeUtil.transTimeChat("2001-02-03 04:05:06"));
        assertEquals("2001-02-03 04:05", ThreeUtil.transTimeChat(String.valueOf(server.parse("2001-02-03 04:05:06").getTime() / 1000)));
    }

    /** Getui's core hands the device's id to this app alone, and keeps its cache and config in the app's own folder. */
    @Test
    public void gtcKeepsItsIdAndFilesToTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new GicidCallback(app, GtcManager.ACTION_GICID).onSuccess("gicid-1");
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertEquals(sent.getAction(), app.getPackageName(), sent.getPackage());
        }

        GtcConfig.Holder.getInstance().context = app;
        assertTrue(GtcConfig.getConfigFilePath(), GtcConfig.getConfigFilePath().startsWith(app.getFilesDir().getPath()));
        File cache = new File(app.getFilesDir(), "libs/" + app.getPackageName());
        Files.write(cache.toPath(), CryptoUtils.packWithTimestamp("{\"gicid\":\"gicid-1\"}".getBytes("UTF-8")));
        assertEquals("{\"gicid\":\"gicid-1\"}", FileCache.readCache(app));
    }
}
