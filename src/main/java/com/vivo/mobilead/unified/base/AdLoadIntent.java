package com.vivo.mobilead.unified.base;

/** What a loader is asked to load: the ad type, how long the sources may take (ms) and the screen orientation. */
public class AdLoadIntent {
    public final int adType;
    private final int timeout;
    private final boolean landscape;

    public AdLoadIntent(int adType, int timeout, boolean landscape) {
        this.adType = adType;
        this.timeout = timeout;
        this.landscape = landscape;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isLandscape() {
        return landscape;
    }
}
