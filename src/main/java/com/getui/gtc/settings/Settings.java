package com.getui.gtc.settings;

/**
 * GTC's settings as the config server sends them.
 */
public final class Settings {
}
