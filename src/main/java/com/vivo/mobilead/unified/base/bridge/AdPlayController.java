package com.vivo.mobilead.unified.base.bridge;

import com.vivo.mobilead.model.AdModel;

/** Hears of an ad's web page: a click in it (by button type), its close, its load progress and its end. */
public interface AdPlayController {
    void onWebClose();

    void onWebClick(int type, AdModel adModel);

    void onProgressChanged(int progress);

    void onPageFinished();
}
