package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.VADLog;

/** A Runnable whose body may throw: what it throws is logged and goes no further. */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            VADLog.print(t);
        }
    }

    public abstract void safelyRun() throws Exception;
}
