/*
 * Thin wrapper over android.util.Log that adds a process-wide prefix to every tag. Messages pass
 * through String.valueOf, so a null message is logged as "null" instead of failing. The prefix
 * stays empty until init sets it.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

public class LOG {
    public static boolean DEBUG = false;
    private static String prefix = "";

    public enum LopPrefix {
        SDKTOAPK
    }

    public static void init(LopPrefix lopPrefix) {
        // The constant's name is joined directly to each tag, e.g. SDKTOAPK and "Helpers" give the
        // tag SDKTOAPKHelpers. Calling init again replaces the prefix.
        prefix = lopPrefix.name();
    }

    public static void d(String tag, String msg) {
        Log.d(prefix + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(prefix + tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(prefix + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(prefix + tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(prefix + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(prefix + tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(prefix + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(prefix + tag, String.valueOf(msg), tr);
    }
}
