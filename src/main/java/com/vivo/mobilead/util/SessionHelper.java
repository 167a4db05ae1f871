package com.vivo.mobilead.util;

/** A new session id for a download. */
public final class SessionHelper {

    private SessionHelper() {
    }

    public static String generateSessionId() {
        return IdGenerator.newSessionId();
    }
}
