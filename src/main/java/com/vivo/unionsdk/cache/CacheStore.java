/*
 * Reads string values from the private "union_cache" preferences file and falls back to the
 * caller's default when a key is absent.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values the client keeps for itself. */
public class CacheStore {
    private final SharedPreferences prefs;

    public CacheStore(Context context) {
        prefs = context.getSharedPreferences("union_cache", Context.MODE_PRIVATE);
    }

    public String get(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
