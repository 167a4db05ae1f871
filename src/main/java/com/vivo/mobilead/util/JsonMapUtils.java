/*
 * Converts JSON object text into a HashMap, turning nested objects into maps and arrays into lists
 * until the depth runs out; deeper values stay as org.json objects. Empty or malformed text gives
 * null, not an empty map.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Turns JSON object text into a map (nested objects and arrays too, down to a maximum depth). */
public final class JsonMapUtils {

    private JsonMapUtils() {
    }

    public static Map<String, Object> toMap(String json, int maxDepth) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return toMap(new JSONObject(json), maxDepth);
        } catch (JSONException e) {
            return null;
        }
    }

    private static Map<String, Object> toMap(JSONObject object, int depth) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Top-level values get maxDepth - 1, so with maxDepth 1 a nested object stays a
            // JSONObject, and with 2 it becomes a map whose own nested values stay raw.
            map.put(key, toValue(object.opt(key), depth - 1));
        }
        return map;
    }

    private static Object toValue(Object value, int depth) {
        if (depth <= 0) {
            return value;
        }
        if (value instanceof JSONObject) {
            // A nested object keeps the depth it was given and its values use one less, while
            // array elements take one less directly.
            return toMap((JSONObject) value, depth);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i), depth - 1));
            }
            return list;
        }
        return value;
    }
}
