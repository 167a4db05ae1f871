package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/** Hears of a native ad load and of what the shown ad does. */
public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> list);

    void onNoAD(AdError error);

    void onClick(NativeResponse nativeResponse);

    void onAdShow(NativeResponse nativeResponse);

    void onAdClose();
}
