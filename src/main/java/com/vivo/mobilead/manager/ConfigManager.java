/*
 * A process-wide holder for ad settings, exposed through one shared instance. Each field is
 * volatile and read or written on its own without locking, so a reader sees the latest single
 * write but never a consistent group of several. GalbeTecHelper.applicationInit sets the app id
 * and the cache flag. Preferences are reached through the context that the same start stores, so
 * they need that start to have run.
 */
package com.vivo.mobilead.manager;

import android.content.SharedPreferences;
import com.vivo.ad.cache2.PrefsProvider;

/**
 * The ad settings that the server's config and the SDK's start leave behind: the app id, the download
 * channel, the small card's interval, refresh intervals, the config's expiry, and whether the caches are ready.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile String appId;
    private volatile String channel;
    private volatile long interval;
    private volatile int refreshInterval;
    private volatile int secondaryRefreshInterval;
    /**
     * -1 marks that no expiry has been set yet.
     */
    private volatile long configExpireTime = -1L;
    private volatile boolean cacheReady;
    private volatile boolean preloadEnabled;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the context from GalbeTecHelper. Before applicationInit has stored one, that context
     * is null.
     */
    public static SharedPreferences getPreferences() {
        return PrefsProvider.getPreferences(GalbeTecHelper.from().getContext());
    }

    /**
     * An alias that returns the same preferences as getPreferences.
     */
    public static SharedPreferences getSettings() {
        return getPreferences();
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return this.channel;
    }

    public long getInterval() {
        return this.interval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setSecondaryRefreshInterval(int secondaryRefreshInterval) {
        this.secondaryRefreshInterval = secondaryRefreshInterval;
    }

    public void setConfigExpireTime(long configExpireTime) {
        this.configExpireTime = configExpireTime;
    }

    public boolean isCacheReady() {
        return this.cacheReady;
    }

    public void setCacheReady(boolean cacheReady) {
        this.cacheReady = cacheReady;
    }

    public boolean isPreloadEnabled() {
        return this.preloadEnabled;
    }
}
