package com.getui.gtc.dyc.util.log;

/**
 * The dyc module's log: GTC's log.
 */
public final class Logger {

    public static void warn(String msg) {
        com.getui.gtc.core.util.log.Logger.logWarn(msg);
    }

    public static void error(String msg) {
        com.getui.gtc.core.util.log.Logger.logError(msg);
    }
}
