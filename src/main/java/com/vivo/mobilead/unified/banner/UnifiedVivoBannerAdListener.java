package com.vivo.mobilead.unified.banner;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Hears of a banner ad load. */
public interface UnifiedVivoBannerAdListener {
    void onAdFailed(VivoAdError error);
}
