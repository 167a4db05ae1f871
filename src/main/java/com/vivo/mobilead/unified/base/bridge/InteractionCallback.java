package com.vivo.mobilead.unified.base.bridge;

import com.vivo.mobilead.model.AdModel;

/** Hears an interaction over a reward video: ready, its progress, a click (type 1 slide, else tap), finished. */
public interface InteractionCallback {
    void onInteractionReady();

    void onProgressChanged(int progress);

    void onInteractionClick(int type, AdModel model);

    void onInteractionFinish();
}
