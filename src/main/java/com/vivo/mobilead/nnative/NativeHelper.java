package com.vivo.mobilead.nnative;

/** Told when a native ad page shows; nothing in the code reads when that was, so it is not kept. */
public final class NativeHelper {
    private NativeHelper() {
    }

    public static void onShow() {
    }
}
