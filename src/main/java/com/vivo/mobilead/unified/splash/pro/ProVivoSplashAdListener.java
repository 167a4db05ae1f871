package com.vivo.mobilead.unified.splash.pro;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Hears of a splash ad load. */
public interface ProVivoSplashAdListener {
    void onAdFailed(VivoAdError error);
}
