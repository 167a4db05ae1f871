package com.tracking;

import app.config.sync.AnalyticsManager;

import java.util.HashMap;

/** Device events by name, handed to the app's own event pipeline. */
public class AnalyticsTracker {

    public static void trackDeviceEvent(String event) {
        AnalyticsManager.getInstance().recordEvent(event, new HashMap<String, Object>());
    }
}
