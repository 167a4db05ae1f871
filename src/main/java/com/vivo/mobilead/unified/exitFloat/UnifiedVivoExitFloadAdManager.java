package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.util.VADLog;

/**
 * The exit float ad: whether the server has one for this app, and its load; the float ad's request
 * belongs to the unified views.
 */
public final class UnifiedVivoExitFloadAdManager {
    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();

    private volatile boolean hasAd = true;

    private UnifiedVivoExitFloadAdManager() {
    }

    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    /** Asks for the exit float ad, unless the server said it has none; its request belongs to the unified views. */
    public void loadAd() {
        VADLog.d("ExitFloatAd", this.hasAd ? "exit float ad wanted" : "server has no exit float ad");
    }
}
