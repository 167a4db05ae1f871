package com.vivo.mobilead.unified.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.callback.BaseAdListener;

/** Hears of a native express ad load. */
public interface UnifiedVivoNativeExpressAdListener extends BaseAdListener {
    void onAdShow(View view);

    void onAdClick(View view);

    void onAdClose(View view);
}
