package com.vivo.mobilead.util;

import android.view.View;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/**
 * Reports an ad's exposure once its view has been on screen: schedule waits (checking every 200 ms,
 * 50 times at most) for the view to show, release reports a pending exposure at once (a click), cancel
 * drops it (a close). Also keeps the times of the last dialog action and click.
 */
public final class AdReporter2 {
    private static final AdReporter2 INSTANCE = new AdReporter2();
    private static final long CHECK_INTERVAL_MS = 200L;
    private static final int MAX_CHECKS = 50;

    private Runnable pendingExposure;
    private Runnable pendingCheck;
    private long lastDialogActionTime;
    private long lastClickTime;

    private AdReporter2() {
    }

    public static AdReporter2 getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(final View view, AdConfig config, final Runnable exposure, AdData adData) {
        cancel(0L);
        this.pendingExposure = exposure;
        this.pendingCheck = new Runnable() {
            private int checks;

            @Override
            public void run() {
                synchronized (AdReporter2.this) {
                    if (AdReporter2.this.pendingCheck != this) {
                        return;
                    }
                    if (view != null && view.isShown()) {
                        release(0L);
                    } else if (++this.checks < MAX_CHECKS) {
                        ThreadUtils2.postDelayed(this, CHECK_INTERVAL_MS);
                    } else {
                        cancel(0L);
                    }
                }
            }
        };
        ThreadUtils2.postDelayed(this.pendingCheck, CHECK_INTERVAL_MS);
    }

    public synchronized void release(long startTime) {
        Runnable exposure = this.pendingExposure;
        cancel(startTime);
        if (exposure != null) {
            ThreadUtils2.execute(exposure);
        }
    }

    public synchronized void cancel(long startTime) {
        if (this.pendingCheck != null) {
            ThreadUtils2.removeCallbacks(this.pendingCheck);
        }
        this.pendingCheck = null;
        this.pendingExposure = null;
    }

    public void onDialogClick(long showTime) {
        this.lastDialogActionTime = System.currentTimeMillis();
    }

    public void onDialogCancel(long showTime) {
        this.lastDialogActionTime = System.currentTimeMillis();
    }

    public void reportClickTime(long clickTime) {
        this.lastClickTime = clickTime;
    }
}
