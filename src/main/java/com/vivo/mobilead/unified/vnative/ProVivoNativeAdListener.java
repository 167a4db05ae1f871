package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Hears of a native ad load. */
public interface ProVivoNativeAdListener {
    void onAdFailed(VivoAdError error);
}
