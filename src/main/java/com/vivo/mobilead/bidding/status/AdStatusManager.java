package com.vivo.mobilead.bidding.status;

/** Tracks whether an ad page is showing; reset when the page goes. */
public class AdStatusManager {
    private static final AdStatusManager INSTANCE = new AdStatusManager();

    public static AdStatusManager getInstance() {
        return INSTANCE;
    }

    private boolean showing;

    public void reset() {
        this.showing = false;
    }
}
