package com.aldanix.hjs.util;

import android.os.Build;
import android.util.Log;

import com.pelvelor.frameWork.util.ThreeLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class SilentInstall {
    public static String TAG = "SilentInstall";

    /**
     * 静默安装
     *
     * @param apkFile
     */
    public static void install(String apkFile) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            installOnLollipop(apkFile);
        } else {
            try {
                execRootCommand("chmod 777 " + quoteArg(apkFile));

                execRootCommand("pm install -r " + quoteArg(apkFile));
            } catch (Exception e) {
            }
        }
    }

    private static void installOnLollipop(final String apkFile) {
        new Runnable() {
            @Override
            public void run() {
                BufferedReader reader = null;
                try {
                    Process process = execRootCommand("pm install -r " + quoteArg(apkFile));
                    if (process != null) {
                        InputStream errorStream = process.getErrorStream();
                        InputStreamReader isr = new InputStreamReader(errorStream);
                        if (errorStream != null) {
                            reader = new BufferedReader(isr);
                        }
                        isr.close();
                        errorStream.close();
                    }
                } catch (Exception e) {
                    ThreeLogger.e(TAG, "安装:" + e.getMessage());
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        };
    }

    /**
     * 将参数包在单引号中，作为 shell 的单个参数
     */
    private static String quoteArg(String arg) {
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * 以 root 权限执行命令
     *
     * @param command
     * @return
     */
    public static Process execRootCommand(String command) throws IOException {
        Process process = null;
        if (command == null) {
            Log.w(TAG, "command is null");
            return null;
        }

        process = Runtime.getRuntime().exec("su");
        OutputStream outputStream = process.getOutputStream();
        command += "\n";
        outputStream.write(command.getBytes());
        outputStream.flush();
        return process;
    }
}
