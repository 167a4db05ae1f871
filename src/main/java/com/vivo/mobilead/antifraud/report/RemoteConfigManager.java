package com.vivo.mobilead.antifraud.report;

/** Holds the server's settings once known; null until then. */
public final class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private volatile RemoteConfig config;

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public RemoteConfig getConfig() {
        return config;
    }
}
