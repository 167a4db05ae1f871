/*
 * Every public call passes a fixed priority to one private writer, which sends the message to the
 * Android log. The several debug names all write at DEBUG, and the error names all write at ERROR.
 * The class holds no state, and its protected constructor lets Log2 extend it.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.util.Log;

/** The app's log calls, written to the Android log. */
public class Logger {

    protected Logger() {
    }

    public static void logDebug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void logDebugMessage(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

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

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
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

    private static void print(int priority, String tag, String msg, Throwable tr) {
        // A null message with no throwable is written as "null". With a throwable, its stack trace
        // follows on a new line, as in "failed\n" plus the trace.
        Log.println(priority, tag, tr == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(tr));
    }
}
