/*
 * Stores AdInfo.items as a JSON array with one object per activity, holding its name, launch mode,
 * theme, soft input mode, config changes, screen orientation, flags and process name, and rebuilds
 * ActivityConfig objects from that text. Null input and any failure return null rather than a
 * partial list.
 */
package com.vivo.adloadsdk.manager.entity;

import com.vivo.adloadsdk.loader.ActivityConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** AdInfo.items (the plug-in's activities) to and from a JSON array. */
public class AdItemConverter {
    public String toJsonItem(List<ActivityConfig> items) {
        if (items == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (ActivityConfig item : items) {
                JSONObject object = new JSONObject();
                // put drops a null value, so a null name or processName is left out and read back
                // as null by optString with a null fallback.
                object.put("name", item.name);
                object.put("launchMode", item.launchMode);
                object.put("theme", item.theme);
                object.put("softInputMode", item.softInputMode);
                object.put("configChanges", item.configChanges);
                object.put("screenOrientation", item.screenOrientation);
                object.put("flags", item.flags);
                object.put("processName", item.processName);
                array.put(object);
            }
        } catch (Exception e) {
            // One entry that fails to serialise discards the whole array.
            return null;
        }
        return array.toString();
    }

    public List<ActivityConfig> fromJsonItem(String json) {
        if (json == null) {
            return null;
        }
        List<ActivityConfig> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ActivityConfig item = new ActivityConfig();
                item.name = object.optString("name", null);
                // optInt gives 0 for a missing key, so an entry without launchMode reads back with
                // launchMode 0; the same holds for every integer field below.
                item.launchMode = object.optInt("launchMode");
                item.theme = object.optInt("theme");
                item.softInputMode = object.optInt("softInputMode");
                item.configChanges = object.optInt("configChanges");
                item.screenOrientation = object.optInt("screenOrientation");
                item.flags = object.optInt("flags");
                item.processName = object.optString("processName", null);
                items.add(item);
            }
        } catch (Exception e) {
            // Malformed text or an entry that isn't an object yields null for the whole list.
            return null;
        }
        return items;
    }
}
