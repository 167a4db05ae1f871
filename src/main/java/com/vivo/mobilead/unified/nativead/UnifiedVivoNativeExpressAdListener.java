package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Hears of a native express ad load. */
public interface UnifiedVivoNativeExpressAdListener {
    void onAdFailed(VivoAdError error);
}
