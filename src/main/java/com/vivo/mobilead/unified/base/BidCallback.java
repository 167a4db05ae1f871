package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BidResult;

/** Told by a bid controller: each source's answer, then the winning source to show, or the error when none won. */
public interface BidCallback {
    void onError(int code, String msg);

    void onAdInfo(BidResult result);

    void showAd(Integer id);
}
