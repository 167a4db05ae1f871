package com.vivo.mobilead.unified.base.ad.layout;

import android.webkit.JavascriptInterface;

/** Tells the landing page whether it is being loaded ahead (1) or is shown (0). */
public class ConnectionChecker {
    private volatile int preloadFlag;

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
