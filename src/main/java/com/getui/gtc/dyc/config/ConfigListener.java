package com.getui.gtc.dyc.config;

import java.util.Map;

/**
 * Told when a module's dynamic config changes.
 */
public interface ConfigListener {
    void onConfigChanged(String moduleName, Map<String, String> config);
}
