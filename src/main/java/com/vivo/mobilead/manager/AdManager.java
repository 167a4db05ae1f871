package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;

/** Ad-wide switches: which ads allow an extra click on a view that is not clickable. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Nothing in the code names an ad that allows the extra click, so none does. */
    public boolean isExtraClickEnabled(AdData adData) {
        return false;
    }
}
