package com.vivo.mobilead.antifraud.state;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.ContextHolder;

/** Whether the anti-fraud SDK has been started with a context and options. */
public final class SdkState {

    private SdkState() {
    }

    public static boolean isReady() {
        return ContextHolder.context != null && VivoAntiFraud.option != null;
    }
}
