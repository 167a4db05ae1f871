// Stands in for com.kwad.sdk.api.KsAdSDK of the Kuaishou ad SDK (not served by any registry):
// no Kuaishou SDK is present, so it has no version.
package com.kwad.sdk.api;

public final class KsAdSDK {

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return null;
    }
}
