package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;
import com.vivo.ic.BaseLib;
import com.vivo.mobilead.util.CommonHelper;

/** Tells whether the app an ad promotes is installed and ready to open. */
public class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isAppReady(AdData adData) {
        return adData != null && adData.getAppInfo() != null
                && CommonHelper.isAppInstalled(BaseLib.getContext(), adData.getAppInfo().getPackageName());
    }
}
