/*
 * Stores AdInfo.categories as a JSON array of integers and reads it back; null stays null and "[]"
 * gives an empty list.
 */
package com.vivo.adloadsdk.manager.entity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** AdInfo.categories to and from a JSON array. */
public class IntListConverter {
    public String toJsonString(List<Integer> list) {
        return list == null ? null : new JSONArray(list).toString();
    }

    public List<Integer> fromJsonString(String json) {
        if (json == null) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // getInt throws for an element it can't read as an int, such as true in [1,true],
                // and then the whole result is null.
                list.add(array.getInt(i));
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }
}
