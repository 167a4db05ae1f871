package com.vivo.mobilead.util;

import java.util.UUID;

/** New ids for a request's trace and session. */
public final class IdGenerator {

    private IdGenerator() {
    }

    public static String newTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }
}
