package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;

/** Ad-wide switches: which ads allow an extra click on a view that is not clickable. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    private final java.util.Set<String> extraClickAdIds = new java.util.HashSet<>();

    public synchronized boolean isExtraClickEnabled(AdData adData) {
        return adData != null && this.extraClickAdIds.contains(adData.getAdId());
    }
}
