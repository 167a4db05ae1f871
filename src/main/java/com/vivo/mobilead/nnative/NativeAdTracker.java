package com.vivo.mobilead.nnative;

/** Told when a native ad shows; nothing in the code reads a count of shows, so none is kept. */
public final class NativeAdTracker {
    private NativeAdTracker() {
    }

    public static void onAdShown() {
    }
}
