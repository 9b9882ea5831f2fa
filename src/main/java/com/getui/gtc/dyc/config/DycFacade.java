/*
 * Static entry points that get the instance DycManager.getInstance returns for a Context and pass
 * each operation on to it. Only fetchConfig checks its input first. validateConfig logs a warning
 * for each of url, moduleName, appId, version and cid that is null or empty, and any failure makes
 * fetchConfig return null without calling the manager. The other methods pass their arguments
 * through unchecked.
 */
package com.getui.gtc.dyc.config;

import android.content.Context;
import android.text.TextUtils;

import com.getui.gtc.dyc.DycManager;
import com.getui.gtc.dyc.util.log.Logger;

import java.util.Map;

public class DycFacade {

    public static Map<String, Map<String, String>> getAllConfigs(Context context) {
        return DycManager.getInstance(context).getAllConfigs();
    }

    /**
     * A null result means either that validation failed or that the manager itself returned null.
     * A null dycConfig throws a NullPointerException inside validateConfig.
     */
    public static Map<String, String> fetchConfig(Context context,  DycConfig dycConfig) {
        if (!validateConfig(dycConfig)) {
            return null;
        }
        return DycManager.getInstance(context).fetchConfig(dycConfig);
    }

    public static Map<String, String> getConfig(Context context, String moduleName) {
        return DycManager.getInstance(context).getConfig(moduleName);
    }

    public static void addListener(Context context, ConfigListener listener) {
        DycManager.getInstance(context).addListener(listener);
    }

    public static void putConfig(Context context, String moduleName, Map<String, String> values) {
        DycManager.getInstance(context).putConfig(moduleName, values);
    }

    /**
     * Checks every field instead of stopping at the first failure, so one call logs all missing
     * values. configFileName, interval and listener are not checked.
     */
    private static boolean validateConfig(DycConfig dycConfig) {
        boolean paramIsEffective = true;

        if (TextUtils.isEmpty(dycConfig.getUrl())) {
            paramIsEffective = false;
            Logger.warn("url missing for dyc");
        }

        if (TextUtils.isEmpty(dycConfig.getModuleName())) {
            Logger.warn("moduleName missing for dyc");
            paramIsEffective = false;
        }

        if (TextUtils.isEmpty(dycConfig.getAppId())) {
            Logger.warn("appid missing for dyc");
            paramIsEffective = false;
        }


        if (TextUtils.isEmpty(dycConfig.getVersion())) {
            Logger.warn("version missing for dyc");
            paramIsEffective = false;
        }

        if (TextUtils.isEmpty(dycConfig.getCid())) {
            Logger.warn("cid missing for dyc");
            paramIsEffective = false;
        }

        return paramIsEffective;
    }

    public static void removeListener(Context context, ConfigListener listener) {
        DycManager.getInstance(context).removeListener(listener);
    }
}
