package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;

/** Ads clicked through a secondary action. */
public class SecondAdManager {
    private static final SecondAdManager INSTANCE = new SecondAdManager();

    public static SecondAdManager getInstance() {
        return INSTANCE;
    }

    private final java.util.Set<String> adIds = new java.util.HashSet<>();

    public synchronized void add(AdData adData) {
        if (adData != null) {
            this.adIds.add(adData.getAdId());
        }
    }
}
