/*
 * Null-safe JSON readers: each method accepts a null object and returns null, 0 or false, and
 * otherwise delegates to the matching opt call.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Null-safe reads from a JSON object: a missing key gives the type's empty value. */
public class JsonParser {
    public static String getString(JSONObject json, String key) {
        // isNull is true for a missing key and for a JSON null, so both give null. Without that
        // check, optString would return a JSON null as the text "null".
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0 : json.optLong(key);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
