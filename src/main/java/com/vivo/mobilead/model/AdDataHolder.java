package com.vivo.mobilead.model;

import com.vivo.ad.model.AdData;

/** Holds an ad's data while its page is open; released when the page goes. */
public class AdDataHolder {
    private AdData adData;

    public AdDataHolder(AdData adData) {
        this.adData = adData;
    }

    public void release() {
        this.adData = null;
    }
}
