package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;

/** Ads clicked through a tertiary action. */
public class ThirdAdManager {
    private static final ThirdAdManager INSTANCE = new ThirdAdManager();

    public static ThirdAdManager getInstance() {
        return INSTANCE;
    }

    /** Nothing in the code asks which ads were clicked this way, so nothing is kept. */
    public void add(AdData adData) {
    }
}
