/*
 * A singleton holding one main-looper Handler. post queues the Runnable to run later on the main
 * thread, even when the call already comes from the main thread.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        this.handler.post(runnable);
    }
}
