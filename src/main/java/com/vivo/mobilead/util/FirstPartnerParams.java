/*
 * Flattens the partner's JSON config into a string map. Each top-level key gets the prefix, each
 * value takes its optString form, and build adds the ad count. For example, {"appId":"x"} with 3
 * ads gives first_appId=x and first_adCount=3.
 */
package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/** The bidding parameters of the first partner network, read from its source config (JSON), each key prefixed with the partner. */
public final class FirstPartnerParams {

    private FirstPartnerParams() {
    }

    public static Map<String, String> build(String config, int adCount) {
        Map<String, String> params = parse(config, "first_");
        // This is put after parsing, so it replaces a config key named adCount.
        params.put("first_adCount", String.valueOf(adCount));
        return params;
    }

    static Map<String, String> parse(String config, String prefix) {
        Map<String, String> params = new HashMap<>();
        if (config == null || config.length() == 0) {
            return params;
        }
        try {
            JSONObject json = new JSONObject(config);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(prefix + key, json.optString(key));
            }
        } catch (JSONException e) {
            VADLog.w("PartnerParams", "bad source config: " + e.getMessage());
        }
        return params;
    }
}
