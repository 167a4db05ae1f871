/*
 * Typed reads from an org.json JSONObject that never fail on a null object or key: each getter
 * returns a default instead. The overloads without a default delegate with 0, and getString falls
 * back to the empty string. getStringArray builds on getJSONArray and always returns a list.
 */
package com.vivo.ic.jsonparser;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads typed values from a JSONObject by key, giving a default where the key is missing or of another type.
 */
public final class JsonParserUtil {

    private JsonParserUtil() {
    }

    public static String getString(String key, JSONObject json) {
        // JSON null is checked first because optString would turn it into the text "null"; here it
        // gives "" instead.
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int defaultValue) {
        return json == null || key == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long defaultValue) {
        return json == null || key == null ? defaultValue : json.optLong(key, defaultValue);
    }

    public static float getFloat(String key, JSONObject json) {
        return getFloat(key, json, 0f);
    }

    public static float getFloat(String key, JSONObject json, float defaultValue) {
        // optDouble also coerces numeric strings, so "2.5" yields 2.5f; the double is then
        // narrowed to float.
        return json == null || key == null ? defaultValue : (float) json.optDouble(key, defaultValue);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONArray(key);
    }

    /**
     * Returns an empty list when the key is missing or is not an array; elements are read with
     * optString, so a number 3 becomes "3".
     */
    public static List<String> getStringArray(String key, JSONObject json) {
        List<String> list = new ArrayList<>();
        JSONArray array = getJSONArray(key, json);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
