/*
 * Holds one Handler on the main Looper and one cached thread pool, both made when the class loads.
 * The main-thread methods post to or remove from that Handler's queue, and the background methods
 * submit to the pool.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on the main thread (now or later) or on a background pool. */
public final class ThreadUtils2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private ThreadUtils2() {
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the work runs at once, before this call returns; on any other thread
        // it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    /**
     * Same as removeCallbacks: only posts of this exact Runnable still waiting in the queue are
     * dropped, and work already running goes on.
     */
    public static void cancel(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    /** Runs the work on the background pool after the delay. */
    public static void runInBackgroundDelayed(final Runnable runnable, long delayMillis) {
        // The delay is kept on the main Handler, which then passes the work to the pool. The
        // posted object is a new wrapper, so removeCallbacks or cancel with the original Runnable
        // does not remove it.
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                BACKGROUND.execute(runnable);
            }
        }, delayMillis);
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void execute(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
