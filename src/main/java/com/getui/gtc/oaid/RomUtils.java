/*
 * Identifies the device's ROM family by querying system properties through the getprop shell
 * command, and compares the manufacturer string. isRom caches its first detection in static
 * fields, so later calls only compare against the stored name.
 */
package com.getui.gtc.oaid;

import android.os.Build;
import android.text.TextUtils;

import com.getui.gtc.core.util.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

final class RomUtils {

    /**
     * Null until the first isRom call; afterwards it holds either a fixed family name or the
     * upper-cased manufacturer.
     */
    private static String romName;
    /**
     * Holds the raw value that decided the detection, or "unknown" when nothing matched.
     */
    private static String romProp;

    /**
     * Detects the ROM once from system properties and caches the result.
     */
    public static boolean isRom(String type) {

        if (romName != null) {
            return romName.equals(type);
        }
        // Each property is tried in turn and the first non-empty value decides; TextUtils.isEmpty
        // also treats the null from a failed getprop as empty.
        if (!TextUtils.isEmpty(romProp = getProp(""))) {
            romName = "";

        } else if (!TextUtils.isEmpty(romProp = getProp("ro.build.version.emui"))) {
            romName = "EMUI";

        } else if (!TextUtils.isEmpty(romProp = getProp("ro.build.version.opporom"))) {
            romName = "OPPO";

        } else if (!TextUtils.isEmpty(romProp = getProp("ro.vivo.os.version"))) {
            romName = "VIVO";

        } else if (!TextUtils.isEmpty(romProp = getProp("ro.smartisan.version"))) {
            romName = "SMARTISAN";

        } else if ((romProp = Build.DISPLAY).toUpperCase().contains("FLYME")) {
            romName = "FLYME";

        } else {
            romProp = "unknown";
            // With nothing matched, the upper-cased manufacturer becomes the name, so only an
            // upper-case argument can match it afterwards.
            romName = Build.MANUFACTURER.toUpperCase();
        }
        return romName.equals(type);
    }

    /**
     * The comparison ignores case; a throwable is logged and treated as no match.
     */
    static boolean isManufacturer(String type) {
        try {
            return Build.MANUFACTURER.equalsIgnoreCase(type);
        } catch (Throwable e) {
            Logger.logError(e.toString());
        }
        return false;
    }

    /**
     * Reads a system property through the getprop command; returns null on I/O failure.
     */
    private static String getProp(String property) {
        BufferedReader input = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = input.readLine();
            input.close();
            return line;

        } catch (IOException e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.logWarn(e.toString());
                }
            }
        }
    }
}
