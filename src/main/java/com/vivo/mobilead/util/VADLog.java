/*
 * One volatile switch, set by setLogCtrlOpen and read on each call, gates the debug, info, warning
 * and print methods; the error methods ignore it. Messages pass through String.valueOf, so a null
 * message logs as "null" instead of failing.
 */
package com.vivo.mobilead.util;

import android.util.Log;

/** The ad SDK's log: debug, info and warning lines only while the log switch is on; errors always. */
public final class VADLog {
    /**
     * Volatile, so a switch set on one thread is seen by logging calls on other threads. It is off
     * until set.
     */
    private static volatile boolean logCtrlOpen = false;

    private VADLog() {
    }

    public static void setLogCtrlOpen(boolean open) {
        logCtrlOpen = open;
    }

    public static void d(String tag, String msg) {
        if (logCtrlOpen) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (logCtrlOpen) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (logCtrlOpen) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (logCtrlOpen) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (logCtrlOpen) {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Writes at warning level under the tag "VADLog"; a null throwable logs nothing.
     */
    public static void print(Throwable tr) {
        if (logCtrlOpen && tr != null) {
            Log.w("VADLog", Log.getStackTraceString(tr));
        }
    }

    /**
     * Same as print(Throwable), but under the caller's tag.
     */
    public static void print(String tag, Throwable tr) {
        if (logCtrlOpen && tr != null) {
            Log.w(tag, Log.getStackTraceString(tr));
        }
    }
}
