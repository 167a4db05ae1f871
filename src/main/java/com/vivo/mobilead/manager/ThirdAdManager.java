package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;

/** Ads clicked through a tertiary action. */
public class ThirdAdManager {
    private static final ThirdAdManager INSTANCE = new ThirdAdManager();

    public static ThirdAdManager getInstance() {
        return INSTANCE;
    }

    private final java.util.Set<String> adIds = new java.util.HashSet<>();

    public synchronized void add(AdData adData) {
        if (adData != null) {
            this.adIds.add(adData.getAdId());
        }
    }
}
