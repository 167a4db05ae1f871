/*
 * Holds one process-wide set of clicked session ids. markClicked adds an id and remove drops it,
 * and the concurrent set lets threads call both without locking.
 */
package com.vivo.mobilead.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers which ad sessions have been clicked, until a session ends. */
public final class AdSessionManager {
    private static final AdSessionManager INSTANCE = new AdSessionManager();
    private final Set<Long> clicked = ConcurrentHashMap.newKeySet();

    private AdSessionManager() {
    }

    public static AdSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Marking an id that is already in the set leaves the set unchanged.
     */
    public void markClicked(long sessionId) {
        this.clicked.add(sessionId);
    }

    public void remove(long sessionId) {
        this.clicked.remove(sessionId);
    }
}
