package com.vivo.mobilead.antifraud.report.failure;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.ContextHolder;

/** Keeps the last request the server never took, with what it was about, in the app's preferences. */
public final class FailureRecorder {
    private static final FailureRecorder INSTANCE = new FailureRecorder();
    private static final String PREFS = "vivo_antifraud_failure";

    private FailureRecorder() {
    }

    public static FailureRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String body, String metadata) {
        Context context = ContextHolder.context;
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("body", body).putString("metadata", metadata).apply();
    }
}
