package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/** Runs an ad's exposure report once it has been on screen for the exposure time (plus any delay). */
public final class ExposureScheduler {
    private static final ExposureScheduler INSTANCE = new ExposureScheduler();

    private ExposureScheduler() {
    }

    public static ExposureScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(long exposureTimeMillis, Runnable report, long delayMillis, AdData adData) {
        if (report == null) {
            return;
        }
        ThreadUtils2.postDelayed(report, Math.max(0L, exposureTimeMillis) + Math.max(0L, delayMillis));
    }
}
