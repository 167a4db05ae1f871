/*
 * Keeps server config strings in the private "union_config" preferences. putAll writes a whole map
 * in one edit, and getValue reads one key back.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The server's client config, kept between runs. */
public class ConfigCache {
    private final SharedPreferences prefs;

    public ConfigCache(Context context) {
        prefs = context.getSharedPreferences("union_config", Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply saves the batch in the background, but a getValue made right after already sees
        // the new values in memory.
        editor.apply();
    }
}
