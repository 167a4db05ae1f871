/*
 * Keeps the event pipeline's persistent state in memory and mirrors it into the "data_cache"
 * SharedPreferences file: the user id and report state, events recorded before the pipeline
 * started, and a map of extra values. loadValues, loadTimedEntries and loadExtraValues pull the
 * stored copies into the singleton. saveTimedEntry appends to the pending array, and
 * updateTimestamp later drains it into EventReporter. Call loadTimedEntries before any
 * saveTimedEntry, because each save writes the whole in-memory array over the stored one, so a
 * save on the empty startup array would drop entries kept from an earlier run.
 */
package app.cache.store;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.NtpTimeSync;

import app.sdk.boot.lifecycle.SdkManager;
import app.sdk.core.stats.database.EventReporter;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The event pipeline's stored state: counters, the events recorded before its start, the global params. */
public class DataCache {
    public static final String KEY_USER = "data_cache_user";
    public static final String KEY_REPORT_STATE = "data_cache_report_state";
    public static final String KEY_PENDING = "data_cache_pending";
    public static final String KEY_EXTRA = "data_cache_extra";

    public static DataCache instance;

    public HashMap<String, Object> extraValues = new HashMap<>();
    public JSONArray pending = new JSONArray();
    public int reportState = 1;
    public String userId = "";

    /**
     * Resolves the context on every call, so the SDK must already have its app context before any
     * read or write here.
     */
    public static SharedPreferences prefs() {
        return SdkManager.getSdk().getAppContext().getSharedPreferences("data_cache", Context.MODE_PRIVATE);
    }

    public static synchronized DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public void storeJson(String userId) {
        this.userId = userId;
        prefs().edit().putString(KEY_USER, userId).apply();
    }

    public int getReportState() {
        return reportState;
    }

    public void loadValues() {
        // Defaults to 1 when nothing is stored, matching the field's initial value.
        reportState = prefs().getInt(KEY_REPORT_STATE, 1);
        userId = prefs().getString(KEY_USER, "");
    }

    public int incrementInt(String key, int delta) {
        // A key never stored counts as 0, so the first call returns delta; a stored 4 with delta 3
        // writes and returns 7.
        int value = prefs().getInt(key, 0) + delta;
        prefs().edit().putInt(key, value).apply();
        return value;
    }

    public void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** Keeps an event recorded before the pipeline started, so that it is sent once it has. */
    public synchronized void saveTimedEntry(String name, Map<String, Object> attributes) {
        try {
            JSONObject entry = new JSONObject();
            entry.put("name", name);
            entry.put("attributes", new JSONObject(attributes));
            pending.put(entry);
            // Rewrites the whole serialized array on every save, so the stored copy always equals
            // the in-memory one.
            prefs().edit().putString(KEY_PENDING, pending.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized void loadTimedEntries() {
        try {
            // A missing key reads as an empty array, and a corrupt stored string also resets the
            // array to empty rather than failing.
            pending = new JSONArray(prefs().getString(KEY_PENDING, "[]"));
        } catch (JSONException e) {
            pending = new JSONArray();
        }
    }

    /** Hands the kept events to the reporter, stamped with the time they are sent. */
    public synchronized void updateTimestamp() {
        // Uses the NTP-synced clock, so every entry in this batch gets the same sent_time.
        long now = NtpTimeSync.getInstance().getDate().getTime();
        for (int i = 0; i < pending.length(); i++) {
            JSONObject entry = pending.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            JSONObject attributes = entry.optJSONObject("attributes");
            try {
                if (attributes == null) {
                    // An entry saved without attributes is sent with an object holding only
                    // sent_time.
                    attributes = new JSONObject();
                }
                attributes.put("sent_time", now);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // optString gives an empty name when the entry has none.
            EventReporter.getInstance().storeEventJson(entry.optString("name"), attributes.toString());
        }
        // Both copies are cleared only after the loop, so each kept entry is handed over once per
        // drain.
        pending = new JSONArray();
        prefs().edit().remove(KEY_PENDING).apply();
    }

    public void reportEvent(String name, HashMap<String, String> values) {
        EventReporter.getInstance().storeEventJson(name, new JSONObject(values).toString());
    }

    public void loadExtraValues() {
        try {
            // A missing key reads as "{}"; if parsing fails, extraValues keeps whatever it held
            // before.
            JSONObject json = new JSONObject(prefs().getString(KEY_EXTRA, "{}"));
            HashMap<String, Object> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.get(key));
            }
            extraValues = values;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void replaceExtraValues(Map<String, Object> values) {
        // A null argument gives an empty map, and the copy keeps later changes to the caller's map
        // out of this cache.
        extraValues = values == null ? new HashMap<String, Object>() : new HashMap<>(values);
        prefs().edit().putString(KEY_EXTRA, new JSONObject(extraValues).toString()).apply();
    }
}
