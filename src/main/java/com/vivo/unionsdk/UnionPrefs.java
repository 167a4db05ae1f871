/*
 * A process-wide singleton over the private preferences file union_prefs, holding boolean flags,
 * the last request time, the channel id and state, and the install's uuid. Missing keys read as
 * false, 0, an empty channel id or a null uuid. Every write uses apply, so reads in this process
 * see it at once while the disk write happens later.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The client's own settings. */
public class UnionPrefs {
    private static UnionPrefs instance;
    private final SharedPreferences prefs;

    private UnionPrefs(Context context) {
        prefs = context.getSharedPreferences("union_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized UnionPrefs getInstance(Context context) {
        if (instance == null) {
            // The first caller's context decides which application's preferences are used; later
            // arguments are ignored.
            instance = new UnionPrefs(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Product flags share the key space with the other booleans, so a flag with the same name as
     * another key overwrites it.
     */
    public void setProductFlag(String flag, boolean state) {
        putBoolean(flag, state);
    }

    public long getLastRequestTime() {
        return prefs.getLong("last_request_time", 0L);
    }

    public void setLastRequestTime(long time) {
        prefs.edit().putLong("last_request_time", time).apply();
    }

    public String getChannelId() {
        return prefs.getString("channel_id", "");
    }

    public void setChannelId(String channelId) {
        prefs.edit().putString("channel_id", channelId).apply();
    }

    public int getChannelState() {
        return prefs.getInt("channel_state", 0);
    }

    public void setChannelState(int state) {
        prefs.edit().putInt("channel_state", state).apply();
    }

    public String getStoredUuid() {
        // Null means no uuid has been stored yet.
        return prefs.getString("uuid", null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }

    /** The id this install reports under (made by ReportManager.getUuid). */
    public String getUnionId() {
        return getStoredUuid();
    }
}
