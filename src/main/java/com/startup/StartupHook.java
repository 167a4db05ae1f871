package com.startup;

/** The hook that the analytics host (app.analytics.AnalyticsManager.init) calls as it starts; no work is known to run on it. */
public final class StartupHook {
    public static void onInit() {
    }
}
