/*
 * Remembers, by ad id, the ads recorded through add. The remembered set is shared by all callers
 * and guarded by this instance's lock.
 */
package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;

/** Ads clicked first through the primary action source. */
public class FirstAdManager {
    private static final FirstAdManager INSTANCE = new FirstAdManager();

    public static FirstAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * A set, so adding the same ad id twice keeps one copy.
     */
    private final java.util.Set<String> adIds = new java.util.HashSet<>();

    /**
     * Only action source 1 counts. For example, 2 or 3 return false.
     */
    public boolean accepts(int actionSource) {
        return actionSource == 1;
    }

    public synchronized boolean contains(AdData adData) {
        return adData != null && this.adIds.contains(adData.getAdId());
    }

    public synchronized void add(AdData adData) {
        if (adData != null) {
            this.adIds.add(adData.getAdId());
        }
    }
}
