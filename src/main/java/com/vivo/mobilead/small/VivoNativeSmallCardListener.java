package com.vivo.mobilead.small;

/** The media app's listener of the small card ad: ready, shown, clicked, closed. */
public interface VivoNativeSmallCardListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
