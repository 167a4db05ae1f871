/*
 * Reads and writes single values in named SharedPreferences files of the app context that
 * SdkManager holds, and keeps maps as JSON text in one file. putMap writes a map, and
 * getNestedStringMaps reads it back: it parses the stored object, then parses each of its values
 * again with parseStringMap. Every write uses apply, so the new value is visible to reads in this
 * process at once while the disk write is queued.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.sdk.boot.lifecycle.SdkManager;

/** Values kept in the app's SharedPreferences, by file and key; maps are kept as JSON text. */
public class PrefsHelper {

    /**
     * The one file that holds the maps written by putMap and read by getNestedStringMaps.
     */
    private static final String MAP_FILE = "prefs_maps";

    private static SharedPreferences prefs(String file) {
        // Every method goes through here, so each call looks up the file afresh in private mode,
        // where only this app can read it.
        return SdkManager.getSdk().getAppContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean contains(String file, String key) {
        return prefs(file).contains(key);
    }

    public static String getString(String file, String key, String defaultValue) {
        return prefs(file).getString(key, defaultValue);
    }

    public static int getInt(String file, String key, int defaultValue) {
        return prefs(file).getInt(key, defaultValue);
    }

    public static long getLong(String file, String key, long defaultValue) {
        return prefs(file).getLong(key, defaultValue);
    }

    public static boolean getBoolean(String file, String key, boolean defaultValue) {
        return prefs(file).getBoolean(key, defaultValue);
    }

    public static void putString2(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static void putInt2(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static void putLong2(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static void putBoolean2(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    /** The string fields of a JSON object; empty for empty or malformed text. */
    public static HashMap<String, String> parseStringMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns each value into text, so a nested object comes back as its JSON
                // text and the number 3 comes back as "3".
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Only the constructor above can throw, so on a parse error no key has been read and
            // the map comes back empty.
            Logger.logException(PrefsHelper.class.getSimpleName(), e.getMessage(), e);
        }
        return map;
    }

    public static void putMap(String key, Map map) {
        // Replaces any earlier map under the key. A value that is itself a map is written as a
        // nested JSON object, which is what getNestedStringMaps expects to read back.
        prefs(MAP_FILE).edit().putString(key, new JSONObject(map).toString()).apply();
    }

    /** A map stored by {@link #putMap} whose values are JSON objects, each read as a string map. */
    public static HashMap<String, HashMap<String, String>> getNestedStringMaps(String key) {
        // A missing key reads as "", which parseStringMap turns into an empty map.
        HashMap<String, String> outer = parseStringMap(prefs(MAP_FILE).getString(key, ""));
        HashMap<String, HashMap<String, String>> result = new HashMap<>();
        for (Map.Entry<String, String> entry : outer.entrySet()) {
            // A value that is not a JSON object, such as plain text "x", gives an empty inner map
            // and a logged parse error.
            result.put(entry.getKey(), parseStringMap(entry.getValue()));
        }
        return result;
    }
}
