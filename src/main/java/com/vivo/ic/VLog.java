package com.vivo.ic;

import android.util.Log;

/** The log of the com.vivo.ic libraries: debug, info and error lines to logcat. */
public final class VLog {

    private VLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
