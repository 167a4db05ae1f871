/*
 * Lazily created singleton that keeps anti-cheat request state in shared preferences through
 * BaseSharePreference: the last request time, a request interval in seconds, a status code and
 * three token strings. Each getter returns its in-memory field when that field is set, otherwise
 * reads preferences and caches the result. Each setter updates the field first and writes to
 * preferences only when they are available. connectIfDue compares the time elapsed since
 * recordRequestTime against the interval and, when due, starts an AntiCheatConnector, whose
 * callback writes back the tokens and a new request time.
 */
package com.vivo.mobilead.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.spmanager.BaseSharePreference;
import com.vivo.mobilead.manager.GalbeTecHelper;

/**
 * Ad config and anti-cheat storage facade.
 */
public class AdConfigStore extends BaseSharePreference {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static AdConfigStore instance;

    private long lastRequestTime;
    private long intervalSeconds;
    private String primaryToken;
    private String secondaryToken;
    private String tertiaryToken;
    /**
     * -1 marks the status as not yet loaded, so getStatus falls back to the stored value or its
     * default of 1.
     */
    private int status = -1;

    public static AdConfigStore getInstance() {
        if (instance == null) {
            synchronized (AdConfigStore.class) {
                if (instance == null) {
                    instance = new AdConfigStore();
                }
            }
        }
        return instance;
    }

    private AdConfigStore() {
        Context context = GalbeTecHelper.from().getContext();
        // If the helper has no context, init is skipped; every accessor checks
        // getSharedPreferences for null before reading or writing, and falls back to its field or
        // default.
        if (context != null) {
            init(context,Base64DecryptUtils.decrypt(new byte[]{}, 224), true);
        }
    }

    /**
     * Connect anti-cheat only when the request interval has elapsed.
     */
    public void connectIfDue() {
        // With no stored time the last request time is 0, so the check passes at once because
        // current epoch millis exceed any interval.
        if (!isRequestDue()) {
            return;
        }
        new AntiCheatConnector(GalbeTecHelper.from().getContext()).bindService();
    }

    /**
     * Force one immediate anti-cheat connect attempt.
     */
    public void connectAntiCheat() {
        new AntiCheatConnector(GalbeTecHelper.from().getContext()).bindService();
    }

    private long getIntervalSeconds() {
        // A zero or negative interval is not treated as cached, so each call reads preferences
        // again; the stored default is 5 * 60 = 300 seconds.
        if (intervalSeconds > 0) {
            return intervalSeconds;
        }
        if (getSharedPreferences() == null) {
            return 0;
        }
        intervalSeconds = getLong(HexDecryptUtils.decrypt(new byte[]{}, 92), 5 * 60);
        return intervalSeconds;
    }

    public void setStatus(int params) {
        this.status = params;
        if (getSharedPreferences() == null) {
            return;
        }
        putInt(HexDecryptUtils.decrypt(new byte[]{}, 147), params);
    }

    public void setIntervalSeconds(long params) {
        this.intervalSeconds = params;
        if (getSharedPreferences() == null) {
            return;
        }
        putLong(Base64DecryptUtils.decrypt(new byte[]{}, 24), params);
    }

    public void setPrimaryToken(String params) {
        this.primaryToken = params;
        // An empty token still replaces the field but is not persisted, so a previously stored
        // token survives an empty value.
        if (getSharedPreferences() == null || TextUtils.isEmpty(params)) {
            return;
        }
        putString(Base64DecryptUtils.decrypt(new byte[]{}, 123), params);
    }

    public void setTertiaryToken(String params) {
        this.tertiaryToken = params;
        if (getSharedPreferences() == null || TextUtils.isEmpty(params)) {
            return;
        }
        putString(Base64DecryptUtils.decrypt(new byte[]{}, 240), params);
    }

    public void setSecondaryToken(String params) {
        this.secondaryToken = params;
        if (getSharedPreferences() == null || TextUtils.isEmpty(params)) {
            return;
        }
        putString(HexDecryptUtils.decrypt(new byte[]{}, 30), params);
    }

    public String getPrimaryToken() {
        if (!TextUtils.isEmpty(primaryToken)) {
            return primaryToken;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        primaryToken = getString(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 48));
        return primaryToken;
    }

    public int getStatus() {
        if (status != -1) {
            return status;
        }
        if (getSharedPreferences() == null) {
            // The status defaults to 1 both when preferences are missing and when nothing has been
            // stored.
            return 1;
        }
        status = getInt(Base64DecryptUtils.decrypt(new byte[]{}, 135), 1);
        return status;
    }

    public String getTertiaryToken() {
        if (!TextUtils.isEmpty(tertiaryToken)) {
            return tertiaryToken;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        tertiaryToken = getString(HexDecryptUtils.decrypt(new byte[]{}, 155), "");
        return tertiaryToken;
    }

    public long getLastRequestTime() {
        if (lastRequestTime > 0) {
            return lastRequestTime;
        }
        if (getSharedPreferences() == null) {
            return 0;
        }
        lastRequestTime = getLong(Base64DecryptUtils.decrypt(new byte[]{}, 91), 0);
        return lastRequestTime;
    }

    public String getSecondaryToken() {
        if (!TextUtils.isEmpty(secondaryToken)) {
            return secondaryToken;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        secondaryToken = getString(Base64DecryptUtils.decrypt(new byte[]{}, 193), "");
        return secondaryToken;
    }

    public boolean isRequestDue() {
        // Example: a last request at 1,000,000 ms with the default 300 s interval becomes due once
        // the clock reaches 1,300,000 ms; multiplying by 1000L keeps the product in long
        // arithmetic.
        return System.currentTimeMillis() - getLastRequestTime() >= getIntervalSeconds() * 1000L;
    }

    /**
     * Persist current timestamp as next-request baseline.
     */
    public void recordRequestTime() {
        // The field is set before the preference check, so throttling still works in memory when
        // storage is unavailable.
        lastRequestTime = System.currentTimeMillis();
        if (getSharedPreferences() == null) {
            return;
        }
        putLong(HexDecryptUtils.decrypt(new byte[]{}, 187), lastRequestTime);
    }
}
