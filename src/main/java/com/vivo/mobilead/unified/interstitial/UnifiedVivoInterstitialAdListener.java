package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Hears of a interstitial ad load. */
public interface UnifiedVivoInterstitialAdListener {
    void onAdFailed(VivoAdError error);
}
