package com.vivo.mobilead.util;

import org.json.JSONObject;

/** Reads a string by key, giving the default where the key is missing or empty. */
public final class JsonStringUtil {

    private JsonStringUtil() {
    }

    public static String getString(String key, JSONObject json, String defaultValue) {
        if (json == null || key == null || json.isNull(key)) {
            return defaultValue;
        }
        String value = json.optString(key, defaultValue);
        return value == null || value.length() == 0 ? defaultValue : value;
    }
}
