package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;

import java.util.List;

import org.json.JSONException;

/** Told the answer of an ad request: the ads, or the error. */
public interface AdResponseCallback {
    void onAdListLoaded(List<AdData> list, long timeout) throws JSONException;

    void onAdError(AdError adError);
}
