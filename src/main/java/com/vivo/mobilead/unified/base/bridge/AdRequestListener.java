package com.vivo.mobilead.unified.base.bridge;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;

import java.util.List;

/** Told the result of one request to the ad server: the ads it returned, or the error. */
public interface AdRequestListener {
    void onLoadFailed(AdError error);

    void onLoadSuccess(List<AdData> list, long adResponseTimeMs);
}
