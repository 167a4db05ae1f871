package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import org.json.JSONObject;

/** Reads a field of a JSON object, or the default when it is missing. */
public class JsonReader {

    public static String readString(JSONObject json, String key, String defaultValue) {
        return json == null ? defaultValue : json.optString(key, defaultValue);
    }

    public static int readInt(JSONObject json, String key, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }
}
