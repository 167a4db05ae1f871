/*
 * One shared instance whose execute passes work straight to ThreadUtils2's cached background pool;
 * it holds no state of its own.
 */
package com.vivo.mobilead.util.thread;

/** The shared background pool. */
public final class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        ThreadUtils2.execute(runnable);
    }
}
