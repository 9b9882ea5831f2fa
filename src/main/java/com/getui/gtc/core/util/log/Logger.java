/*
 * Appends text messages to a daily log file on external storage once logging is switched on. Every
 * public log method joins its arguments and reaches logIfEnabled, which checks the shared enabled
 * flag before writeToFile does the disk work. The info, warn, error and debug methods write
 * identical lines, with no level marker. Any failure while writing is swallowed, so logging never
 * throws to callers.
 */
package com.getui.gtc.core.util.log;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {
    private static String tag = "gtc";
    /**
     * Starts false, so nothing is written until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    /**
     * Synchronized so lines from different threads do not interleave; the file is reopened in
     * append mode and closed on every call.
     */
    private static synchronized void writeToFile(String logs) {
        try {
            String todayFile;
            String date = "yyyy-MM-dd";
            SimpleDateFormat fmt = new SimpleDateFormat(date);
            todayFile = fmt.format(new Date());

            // Returns silently when external storage is not mounted.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return;
            }
            String pathRoot = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/lib";
            File file = new File(pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }

            FileOutputStream fp;

            try {
                // The name is tag, the day's date and .log, so a new file starts each calendar
                // day.
                file = new File(pathRoot, tag + "." + todayFile + ".log");

                if (!file.exists()) {
                    boolean result = file.createNewFile();
                    if (!result) {
                        return;
                    }
                }

                fp = new FileOutputStream(file, true);
                String timeFormat = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat timeFmt = new SimpleDateFormat(timeFormat);
                String timestamp = timeFmt.format(new Date());

                // Each line is the timestamp, a pipe, the message and CRLF.
                logs = timestamp + "|" + logs;
                fp.write((logs + "\r\n").getBytes());
                fp.close();
            } catch (Exception ignored) {
            }
        } catch (Throwable ignored) {
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void logInfo(String... msgs) {
        String logs = joinArgs(msgs);
        logIfEnabled(logs);
    }

    public static void logWarn(String... msgs) {
        String logs = joinArgs(msgs);
        logIfEnabled(logs);
    }

    public static void logError(String... msgs) {
        String logs = joinArgs(msgs);
        logIfEnabled(logs);
    }

    public static void logDebug(String... msgs) {
        logIfEnabled(msgs);
    }

    public static void logIfEnabled(String... msgs) {
        if (enabled) {
            String logs = joinArgs(msgs);
            writeToFile(logs);
        }
    }

    /**
     * Concatenates with no separator and drops null or empty parts, so ("a", null, "b") yields
     * "ab".
     */
    private static String joinArgs(String... msgs) {
        StringBuilder sb = new StringBuilder();
        for (String msg : msgs) {
            if (!TextUtils.isEmpty(msg)) {
                sb.append(msg);
            }
        }

        return sb.toString();
    }
}
