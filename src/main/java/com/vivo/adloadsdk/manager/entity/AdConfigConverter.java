/*
 * Turns AdInfo.extraConfig into a JSON object string and back; a null map or string gives null.
 */
package com.vivo.adloadsdk.manager.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** AdInfo.extraConfig to and from a JSON object. */
public class AdConfigConverter {
    public String toJsonItem(Map<String, String> map) {
        return map == null ? null : new JSONObject(map).toString();
    }

    public Map<String, String> fromJsonItem(String json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        // Text that isn't a JSON object gives null rather than a partial map; each value is read
        // as a string, so {"a":5} gives "5".
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }
}
