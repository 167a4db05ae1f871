package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** The application context and the id the server gave, shared by the anti-fraud classes. */
public final class ContextHolder {
    public static volatile Context context;
    public static volatile String serverId;

    private ContextHolder() {
    }
}
