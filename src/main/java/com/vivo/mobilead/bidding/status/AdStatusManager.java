package com.vivo.mobilead.bidding.status;

/** Tracks whether an ad page is showing; reset when the page goes. */
public class AdStatusManager {
    private static final AdStatusManager INSTANCE = new AdStatusManager();

    public static AdStatusManager getInstance() {
        return INSTANCE;
    }

    /** Nothing in the code marks a page as showing, so there is no status to clear. */
    public void reset() {
    }
}
