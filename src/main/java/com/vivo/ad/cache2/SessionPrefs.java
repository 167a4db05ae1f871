/*
 * Wraps a SharedPreferences with typed getters and setters for a session id, its start time and
 * the refresh and validity intervals in seconds, falling back to 8 and 4 hours when nothing is
 * stored.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class SessionPrefs {

    @NonNull
    private SharedPreferences prefs;

    private SessionPrefs(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Uses the given preferences when non-null, otherwise the shared PrefsProvider instance.
     */
    public static SessionPrefs create(Context context, @Nullable SharedPreferences prefs) {
        if (prefs == null) {
            prefs = PrefsProvider.getPreferences(context);
        }
        return new SessionPrefs(prefs);
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    public long getRefreshInterval() {
        // 默认8小时
        return getPrefs().getLong(Base64DecryptUtils.decrypt(new byte[]{}, 78), 60 * 60 * 8L);
    }

    public void setSessionTime(long time) {
        getPrefs().edit().putLong(HexDecryptUtils.decrypt(new byte[]{}, 59), time).apply();
    }

    public void saveTimes(long refreshInterval, long validityInterval) {
        // Non-positive values, such as the -1 the fetcher uses for missing fields, are skipped;
        // when both are skipped no editor is opened.
        if(refreshInterval <= 0 && validityInterval <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        if (refreshInterval > 0) {
            editor.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 203), refreshInterval);
        }
        if (validityInterval > 0) {
            editor.putLong(HexDecryptUtils.decrypt(new byte[]{}, 212), validityInterval);
        }
        // apply updates memory at once and writes to disk in the background, so it never reports a
        // write failure.
        editor.apply();
    }

    /**
     * Stores the id and time in one edit so both change together.
     */
    public void saveSession(String requestId, long mNowTime) {
        getPrefs().edit()
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 143), requestId)
                .putLong(HexDecryptUtils.decrypt(new byte[]{}, 113), mNowTime)
                .apply();
    }

    public long getValidityInterval() {
        // 默认4小时
        return getPrefs().getLong(HexDecryptUtils.decrypt(new byte[]{}, 62), 60 * 60 * 4L);
    }

    @Nullable
    public String getSessionIdValue() {
        return getPrefs().getString(Base64DecryptUtils.decrypt(new byte[]{}, 218), null);
    }

    /**
     * Returns 0 when no time is stored, which makes the session look decades old.
     */
    public long getSessionTime() {
        return getPrefs().getLong(HexDecryptUtils.decrypt(new byte[]{}, 102), 0);
    }
}
