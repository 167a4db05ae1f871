package com.vivo.mobilead.util;

import android.util.Log;

/** The log shown to the media app: debug and warning lines only while the log switch is on; errors always. */
public final class VOpenLog {
    private static volatile boolean logCtrlOpen = false;

    private VOpenLog() {
    }

    public static void setLogCtrlOpen(boolean open) {
        logCtrlOpen = open;
    }

    public static void d(String tag, String msg) {
        if (logCtrlOpen) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (logCtrlOpen) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
