package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.util.Log;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.logging.LogManager;

/** The app's log calls; each goes through {@link LogManager} (its listener and default printer). */
public class Logger {

    protected Logger() {
    }

    public static void logDebug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void logDebugMessage(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    /** The printer adds the caller's class, method and line when the tag is loggable. */
    public static void logDebugWithStack(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    // Every public method calls this directly, so the printer's stack frame 5 is the caller.
    private static void print(int priority, String tag, String msg, Throwable tr) {
        LogManager.getInstance().println(priority, tag, msg, tr);
    }
}
