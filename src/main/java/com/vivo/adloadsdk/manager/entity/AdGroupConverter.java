/*
 * Stores AdInfo.groups as a JSON array with one object per receiver, holding its name and
 * metaValues, and rebuilds the receiver list from that text. Both directions return null for null
 * input and for any failure, never a partial list.
 */
package com.vivo.adloadsdk.manager.entity;

import com.vivo.adloadsdk.loader.ReceiverInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** AdInfo.groups (the plug-in's receivers) to and from a JSON array. */
public class AdGroupConverter {
    public String toJsonItem(List<ReceiverInfo> groups) {
        if (groups == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (ReceiverInfo group : groups) {
                JSONObject object = new JSONObject();
                // org.json's put drops a key whose value is null, so a null name or null
                // metaValues is simply left out of the object.
                object.put("name", group.name);
                object.put("metaValues", group.metaValues == null ? null : new JSONArray(group.metaValues));
                array.put(object);
            }
        } catch (Exception e) {
            // One entry that fails to serialise discards the whole array.
            return null;
        }
        return array.toString();
    }

    public List<ReceiverInfo> fromJsonItem(String json) {
        if (json == null) {
            return null;
        }
        List<ReceiverInfo> groups = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ReceiverInfo group = new ReceiverInfo();
                // A missing name reads back as null, matching a null name that was left out.
                group.name = object.optString("name", null);
                JSONArray values = object.optJSONArray("metaValues");
                // Without a metaValues key the field is not set here, so it keeps whatever
                // ReceiverInfo starts with.
                if (values != null) {
                    group.metaValues = new ArrayList<>();
                    for (int j = 0; j < values.length(); j++) {
                        group.metaValues.add(values.getString(j));
                    }
                }
                groups.add(group);
            }
        } catch (Exception e) {
            // Malformed text or an entry that isn't an object yields null for the whole list.
            return null;
        }
        return groups;
    }
}
