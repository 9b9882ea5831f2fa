package com.g.bratanix.carrierauth;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;

import com.g.bratanix.database.ConfigManager;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import org.json.JSONObject;

public class AuthManager {
    private static AuthManager instance;
    public static String elkKeyA;
    public static String elkKeyB;
    public static String elkKeyC;
    public static String elkKeyD;
    public static String elkKeyE;
    public static String elkKeyF;
    public static String elkKeyG;
    public static String elkKeyH;
    public static String elkKeyI;
    public static String elkKeyJ;

    public boolean initialized;
    public int initState;
    public String operator;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the class
     * lock is taken only while the field is still null.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any Throwable from the SDK init is swallowed, so a failed init is silent here; SDK trace
     * output is routed to Logger through CtTraceLogger.
     */
    public final void initCtAuth(Context context, String appId, String appSecret) {
        try {
            CtAuth.getInstance().init(context, appId, appSecret, new CtTraceLogger(this));
        } catch (Throwable th) {
        }
    }

    /**
     * Unlike initCtAuth, exceptions reach the caller; SDK logging is switched off right after
     * init.
     */
    public static void initUniAccount(Context context, String appId, String appSecret) {
        UniAccountHelper.getInstance().init(context, appId, appSecret);
        UniAccountHelper.getInstance().setLogEnable(false);
    }

    /**
     * Returns the stored JSON text as is, "" when nothing was saved, or null if reading settings
     * throws; the static key fields are not refilled from it.
     */
    public static String loadSavedElkKey() {
        try {
            return ConfigManager.getInstance().getSettings().getString("elk-1.6.0.0", "");
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Fields are assigned before persisting, so if the write throws, memory already holds the new
     * keys while settings keep the old ones; keys map to JSON names "a" through "j" in argument
     * order.
     */
    public static void saveElkKey(String elkA, String elkB, String elkC, String elkD, String elkE, String elkF, String elkG, String elkH, String elkI, String elkJ) {
        try {
            elkKeyA = elkA;
            elkKeyB = elkB;
            elkKeyC = elkC;
            elkKeyD = elkD;
            elkKeyE = elkE;
            elkKeyF = elkF;
            elkKeyG = elkG;
            elkKeyH = elkH;
            elkKeyI = elkI;
            elkKeyJ = elkJ;
            JSONObject json = new JSONObject();
            json.put("a", elkA);
            json.put("b", elkB);
            json.put("c", elkC);
            json.put("d", elkD);
            json.put("e", elkE);
            json.put("f", elkF);
            json.put("g", elkG);
            json.put("h", elkH);
            json.put("i", elkI);
            json.put("j", elkJ);
            ConfigManager.getInstance().getSettings().putString("elk-1.6.0.0", json.toString());
            StringBuilder sb = new StringBuilder("save eLogin key:");
            sb.append(json.toString());
        } catch (Throwable th) {
        }
    }
}
