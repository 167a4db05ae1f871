/*
 * Keeps a per-name event counter map and a running total of duration in memory, mirroring both
 * into DataCache's preferences under two keys. restore reloads both values. Call it before
 * handleCallback or reportEvent: each of them writes its whole in-memory value, so an update made
 * before restore would replace the stored counts or duration.
 */
package app.config.sync;

import app.cache.store.DataCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Counts of the events sent and the time spent in the game's Activities, kept across starts. */
public class ReportStore {
    public static final String KEY_COUNTS = "report_store_counts";
    public static final String KEY_DURATION = "report_store_duration";

    public static ReportStore instance;

    public HashMap<String, Integer> counts = new HashMap<>();
    public long totalDuration;

    public static synchronized ReportStore getInstance() {
        if (instance == null) {
            instance = new ReportStore();
        }
        return instance;
    }

    /**
     * For buildParams(3, "item", "x") the result is {level=3, item=x}; an itemName of "level"
     * overwrites the level entry.
     */
    public HashMap<String, Object> buildParams(int level, String itemName, String itemValue) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        params.put(itemName, itemValue);
        return params;
    }

    public synchronized void handleCallback(String name, Map<String, Object> attributes) {
        Integer count = counts.get(name);
        // A name's first call stores 1, and each later call adds one; the attributes argument is
        // not read.
        counts.put(name, count == null ? 1 : count + 1);
        DataCache.prefs().edit().putString(KEY_COUNTS, new JSONObject(counts).toString()).apply();
    }

    public synchronized void reportEvent(int duration) {
        // A stored total of 120 plus a duration of 30 saves 150.
        totalDuration += duration;
        DataCache.prefs().edit().putLong(KEY_DURATION, totalDuration).apply();
    }

    public synchronized void restore() {
        totalDuration = DataCache.prefs().getLong(KEY_DURATION, 0L);
        // Counts are reset before parsing, so a parse error leaves them empty while the duration
        // is still loaded.
        counts = new HashMap<>();
        try {
            JSONObject json = new JSONObject(DataCache.prefs().getString(KEY_COUNTS, "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                counts.put(key, json.getInt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
