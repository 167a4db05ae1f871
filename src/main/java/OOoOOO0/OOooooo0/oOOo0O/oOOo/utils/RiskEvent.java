package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.content.Context;

import java.util.HashMap;

/** Risk events: each is written to the log under the risk tag, with its parameters. */
public class RiskEvent {

    private static final String TAG = "RiskEvent";

    public static void reportX2Data(Context context, String event, HashMap<String, String> params) {
        Logger.logDebug(TAG, event + " " + (params == null ? "{}" : params.toString()));
    }

    /** Reports whether the placement had an ad to show, with the ad's effect value. */
    public static void reportIsHasAdEvent(Context context, int effect) {
        HashMap<String, String> params = new HashMap<>();
        params.put("effect", String.valueOf(effect));
        reportX2Data(context, "has_ad", params);
    }
}
