package com.vivo.unionsdk.dynamic.stability;

import com.vivo.unionsdk.utils.LOG;

/** Records failures of the client; fatal ones are marked as crashes. */
public class ExceptionReporter {
    private static final ExceptionReporter INSTANCE = new ExceptionReporter();

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable e, boolean crash) {
        LOG.e("ExceptionReporter", crash ? "client crash" : "client error", e);
    }
}
