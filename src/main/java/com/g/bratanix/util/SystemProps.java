package com.g.bratanix.util;

import java.lang.reflect.Method;

/**
 * MIUI's version code (ro.miui.ui.version.code); empty on other ROMs.
 */
public final class SystemProps {

    public static String getProperty() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.miui.ui.version.code", "");
        } catch (Throwable e) {
            return "";
        }
    }
}
