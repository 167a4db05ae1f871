package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;

/** Ads clicked through a secondary action. */
public class SecondAdManager {
    private static final SecondAdManager INSTANCE = new SecondAdManager();

    public static SecondAdManager getInstance() {
        return INSTANCE;
    }

    /** Nothing in the code asks which ads were clicked this way, so nothing is kept. */
    public void add(AdData adData) {
    }
}
