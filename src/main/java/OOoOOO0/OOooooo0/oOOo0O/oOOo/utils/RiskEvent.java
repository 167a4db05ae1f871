package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import app.analytics.AnalyticsManager;
import app.risk.control.RiskControlManager;

import android.content.Context;

import java.util.HashMap;

/** Risk events: each is counted by the risk control and handed, with its parameters, to the analytics adapters. */
public class RiskEvent {

    public static void reportX2Data(Context context, String event, HashMap<String, String> params) {
        RiskControlManager.getInstance().countEvent();
        AnalyticsManager.getInstance().event(event, params);
    }

    /** Reports whether the placement had an ad to show, with the ad's effect value. */
    public static void reportIsHasAdEvent(Context context, int effect) {
        HashMap<String, String> params = new HashMap<>();
        params.put("effect", String.valueOf(effect));
        reportX2Data(context, "has_ad", params);
    }
}
