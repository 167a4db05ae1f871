package ad.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class MainThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /** Runs at once when on the main thread, else posts. */
    public static void runNow(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /** Runs at once when on the main thread, else posts ahead of the waiting messages. */
    public static void runOrPostAtFront(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.postAtFrontOfQueue(runnable);
        }
    }
}
