package com.vivo.mobilead.util.thread;

/** Runs work on the background pool. */
public final class ThreadExecutor {

    private ThreadExecutor() {
    }

    public static void execute(Runnable runnable) {
        ThreadUtils2.execute(runnable);
    }
}
