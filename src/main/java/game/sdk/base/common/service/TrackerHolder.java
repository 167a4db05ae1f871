package game.sdk.base.common.service;

import game.sdk.base.common.service.api.EventTracker;

/** The registered EventTracker service, set by SdkBootstrap.attachBaseContext. */
public final class TrackerHolder {
    public static EventTracker activityTracker;
}
