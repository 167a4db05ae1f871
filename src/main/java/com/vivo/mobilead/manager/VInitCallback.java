package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Told when the ad SDK's start has finished or failed. */
public interface VInitCallback {
    void failed(VivoAdError error);

    void suceess();
}
