package com.vivo.mobilead.unified.base.ad.layout;

/** Hears of the H5 landing page: its load, its errors, the interactive page's tick and a download click in it. */
public interface WebCallback {
    void onInteractTick();

    void onPageFinished(String url);

    void onPageError();

    void onDownloadClick(int resultCode, boolean degradeJump, int clickScene);
}
