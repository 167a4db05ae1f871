/*
 * Runs work on one shared cached thread pool. Delayed work is timed by the main thread's Handler
 * and then handed to the pool, so waiting never holds a pool thread. The caller's runnable is the
 * message token, which is how removeTask finds it.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The ad SDK's work queue: background tasks, and background tasks started after a delay unless removed first. */
public final class TaskRunner {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void runAsync(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return POOL.submit(task);
    }

    public static Future<?> submit(Runnable task) {
        return POOL.submit(task);
    }

    public static void postDelayed(final Runnable runnable, long delayMillis) {
        Runnable timed = new Runnable() {
            @Override
            public void run() {
                POOL.execute(runnable);
            }
        };
        // The original runnable is the token because the anonymous wrapper cannot be named later.
        MAIN.postAtTime(timed, runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeTask(Runnable runnable) {
        // Removes only tasks still waiting; a task already handed to the pool keeps running.
        MAIN.removeCallbacksAndMessages(runnable);
    }
}
