/*
 * Keeps the last config parsed from a JSON response in one volatile field, readable from any
 * thread.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.SdkConfig;
import org.json.JSONObject;

/** Holds the ad config parsed from the plug-in config response. */
public final class ConfigManager2 {
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private volatile SdkConfig config;

    private ConfigManager2() {
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Null JSON returns null and leaves the previous config in place. Any other input replaces it.
     */
    public SdkConfig parseConfig(JSONObject json) {
        SdkConfig parsed = json == null ? null : new SdkConfig(json);
        if (parsed != null) {
            this.config = parsed;
        }
        return parsed;
    }

    public SdkConfig getConfig() {
        return this.config;
    }
}
