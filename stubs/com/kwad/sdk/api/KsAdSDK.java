// Stands in for com.kwad.sdk.api.KsAdSDK of the Kuaishou ad SDK (not served by any registry):
// no Kuaishou SDK is present, so it has no version and its load manager answers no fill.
package com.kwad.sdk.api;

public final class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        return null;
    }
}
