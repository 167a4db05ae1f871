package com.vivo.mobilead.nnative;

/** Remembers when a native ad page was last shown. */
public final class NativeHelper {
    private static long lastShowTime;

    private NativeHelper() {
    }

    public static synchronized void onShow() {
        lastShowTime = System.currentTimeMillis();
    }
}
