package com.g.bratanix.database;

import android.content.Context;

import com.g.bratanix.manager.GyGlobalConfig;

/**
 * The SDK's tables in gy.db: settings (r), pending logs (p) and pending actions (l).
 */
public final class ConfigManager {
    private static ConfigManager instance;

    private final SettingsDao settings;
    private final LogDao logDao;
    private final ListDao actionStore;

    private ConfigManager(Context context) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        settings = new SettingsDao(dbHelper);
        logDao = new LogDao(dbHelper);
        actionStore = new ListDao(dbHelper);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(GyGlobalConfig.getAppContext());
                }
            }
        }
        return instance;
    }

    public SettingsDao getSettings() {
        return settings;
    }

    public LogDao getLogDao() {
        return logDao;
    }

    public ListDao getActionStore() {
        return actionStore;
    }
}
