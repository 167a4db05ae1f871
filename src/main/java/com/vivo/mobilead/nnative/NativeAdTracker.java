package com.vivo.mobilead.nnative;

/** Counts native ad shows. */
public final class NativeAdTracker {
    private static int shownCount;

    private NativeAdTracker() {
    }

    public static synchronized void onAdShown() {
        shownCount++;
    }
}
