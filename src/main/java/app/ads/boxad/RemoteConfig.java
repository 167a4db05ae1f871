package app.ads.boxad;

import app.sdk.boot.lifecycle.SdkManager;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The box-ad limits as last stored: per ad unit a status (0 off, 1 show on event, 2 show on count),
 * the count threshold, the event limit, the config id and the ad ids left out.
 */
public class RemoteConfig {
    public static final String PREFS = "boxad";
    public static final String KEY = "remote_config";

    public static String text = "";
    public static JSONObject config = new JSONObject();

    /** Takes the config text last stored. */
    public static synchronized void refresh() {
        text = SdkManager.getSdk().getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }

    /** Stores the config text as it arrives and takes it up. */
    public static synchronized void save(String configText) {
        SdkManager.getSdk().getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, configText).apply();
        text = configText;
        load();
    }

    /** Parses the text taken by {@link #refresh}. */
    public static synchronized void load() {
        try {
            config = TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            config = new JSONObject();
        }
    }

    public static synchronized int getEventLimit() {
        return config.optInt("eventLimit", 0);
    }

    public static synchronized String getConfigId() {
        return config.optString("configId", "");
    }

    public static synchronized int getCountThreshold() {
        return config.optInt("countThreshold", 0);
    }

    public static synchronized int getStatus(String adUnitId) {
        JSONObject status = config.optJSONObject("status");
        return status == null || adUnitId == null ? 0 : status.optInt(adUnitId, 0);
    }

    public static synchronized Set<String> getExcludedAdIds() {
        Set<String> ids = new HashSet<>();
        JSONArray array = config.optJSONArray("excludedAdIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        }
        return ids;
    }
}
