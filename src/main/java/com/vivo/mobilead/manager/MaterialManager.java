package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;

/** Which ads bring a further ad whose material is loaded ahead. */
public class MaterialManager {
    private static final MaterialManager instance = new MaterialManager();

    public static MaterialManager getInstance() {
        return instance;
    }

    public boolean needsExtraMaterial(AdData adData) {
        return adData != null && adData.getType5Ad() != null;
    }
}
