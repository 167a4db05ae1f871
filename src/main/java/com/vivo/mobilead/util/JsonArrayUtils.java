package com.vivo.mobilead.util;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

/** Turns a JSON array into a list of its integer values. */
public final class JsonArrayUtils {

    private JsonArrayUtils() {
    }

    public static List<Integer> toIntegerList(JSONArray array) {
        List<Integer> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optInt(i));
            }
        }
        return list;
    }
}
