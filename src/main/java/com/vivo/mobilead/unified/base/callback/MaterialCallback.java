package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;

import org.json.JSONException;

/** Told whether an ad's material (images, video) was loaded. */
public interface MaterialCallback {
    void onAdLoaded(AdData adData) throws JSONException;

    void onAdRejected(AdError adError) throws JSONException;
}
