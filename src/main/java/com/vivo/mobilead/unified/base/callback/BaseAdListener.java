package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** What every media ad listener hears: that the load failed, and why. */
public interface BaseAdListener {
    void onAdFailed(VivoAdError error);
}
