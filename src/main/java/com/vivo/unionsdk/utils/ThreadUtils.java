/*
 * Runs work either on the main thread, through a Handler bound to the main looper, or on a shared
 * cached thread pool. The pool has no size limit, so each task submitted while every worker is
 * busy starts a new named thread, and idle threads are reused.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // One counter serves every thread this public factory makes, giving names
            // union-worker-1, union-worker-2 and so on.
            return new Thread(r, "union-worker-" + count.incrementAndGet());
        }
    };

    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs at once and synchronously; from any other thread it is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI.post(task);
        }
    }

    public static void runOnUiThread(long delay, Runnable task) {
        // Always posts, even from the main thread. The delay is in milliseconds, and the same
        // Runnable instance must be passed to removeFromUiThread to cancel it.
        UI.postDelayed(task, delay);
    }

    public static void removeFromUiThread(Runnable task) {
        UI.removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        WORKER.execute(task);
    }
}
