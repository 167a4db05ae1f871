/*
 * Each builder makes a new HashMap of strings under fixed key names, with numbers and booleans
 * written as their String.valueOf text. buildInteractionParams extends the map of buildParams, and
 * putTouchParams adds touch values to a map the caller already holds.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

import java.util.HashMap;
import java.util.Map;

/** Builds the parameter maps of the reward video page's reports. */
public final class ReportParamsUtil {
    private ReportParamsUtil() {
    }

    public static Map<String, String> buildParams(String hideDelaySeconds, long currentPosition) {
        Map<String, String> params = new HashMap<>();
        params.put("hideDelaySeconds", hideDelaySeconds);
        params.put("currentPosition", String.valueOf(currentPosition));
        return params;
    }

    public static Map<String, String> buildInteractionParams(String hideDelaySeconds, long currentPosition) {
        Map<String, String> params = buildParams(hideDelaySeconds, currentPosition);
        // Adds "interactive" = "1" to the two keys from buildParams.
        params.put("interactive", String.valueOf(1));
        return params;
    }

    /**
     * ad is not read. A null text, time or position is stored as a null value, which HashMap
     * accepts.
     */
    public static Map<String, String> build(AdData ad, int type, String text, int scene, String time, int totalTime,
                                            String position, boolean replay) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("text", text);
        params.put("scene", String.valueOf(scene));
        params.put("time", time);
        params.put("totalTime", String.valueOf(totalTime));
        params.put("position", position);
        // The replay flag is stored as the text "true" or "false".
        params.put("flag", String.valueOf(replay));
        return params;
    }

    /**
     * The parameter order is not the key order (upX comes first and downX last), so arguments must
     * be passed by position with care. Doubles are written by String.valueOf, so a touch at 120 is
     * stored as "120.0".
     */
    public static void putTouchParams(double upX, double range, double downY, double computedRange, double upY,
                                      double downX, String index, Map<String, String> params) {
        params.put("downX", String.valueOf(downX));
        params.put("downY", String.valueOf(downY));
        params.put("upX", String.valueOf(upX));
        params.put("upY", String.valueOf(upY));
        params.put("range", String.valueOf(range));
        params.put("computedRange", String.valueOf(computedRange));
        params.put("index", index);
    }
}
