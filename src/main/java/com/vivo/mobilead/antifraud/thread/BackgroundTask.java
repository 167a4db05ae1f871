/*
 * Base class for jobs that either run at once on the caller's thread or are posted to
 * HandlerThreadManager. Subclasses supply run, and callers use start instead of run so that the
 * async choice and the queue options take effect.
 */
package com.vivo.mobilead.antifraud.thread;

/** A job run on one of {@link HandlerThreadManager}'s threads, or on the caller's thread when not async. */
public abstract class BackgroundTask implements Runnable {
    private final boolean async;
    private final int threadType;
    private final boolean atFrontOfQueue;
    private final long delay;
    private final boolean removeExist;

    public BackgroundTask(boolean async, int threadType) {
        this(async, threadType, false, 0L, false);
    }

    public BackgroundTask(boolean async, int threadType, boolean atFrontOfQueue, long delay, boolean removeExist) {
        this.async = async;
        this.threadType = threadType;
        this.atFrontOfQueue = atFrontOfQueue;
        this.delay = delay;
        this.removeExist = removeExist;
    }

    public final void start() {
        if (async) {
            // The thread type, front-of-queue flag, delay and remove-existing flag are passed to
            // postTask unchanged.
            HandlerThreadManager.getInstance().postTask(this, threadType, atFrontOfQueue, delay, removeExist);
        } else {
            run();
        }
    }
}
