package com.vivo.mobilead.unified.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Hears of a native express ad load. */
public interface UnifiedVivoNativeExpressAdListener {
    void onAdFailed(VivoAdError error);

    void onAdShow(View view);

    void onAdClick(View view);

    void onAdClose(View view);
}
