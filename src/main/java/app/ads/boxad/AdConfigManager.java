package app.ads.boxad;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the engine's ad JSON and starts the ad config. */
public class AdConfigManager {

    /** The top level of a JSON object as text values; empty for text that is no JSON object. */
    public static HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.optString(key));
            }
        } catch (JSONException e) {
            // not a JSON object: no values
        }
        return map;
    }

    /** Takes up the ad config the app stored last. */
    public static void fetchAds() {
        RemoteConfig.refresh();
        RemoteConfig.load();
    }
}
