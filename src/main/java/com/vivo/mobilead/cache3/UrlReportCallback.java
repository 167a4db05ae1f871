package com.vivo.mobilead.cache3;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.net.RequestListener;
import com.vivo.mobilead.util.VADLog;

/** Told when an ad's material URL has been fetched into the cache; logs it against the ad. */
public class UrlReportCallback implements RequestListener<Object> {
    private final AdData adData;
    private final String url;

    public UrlReportCallback(AdData adData, String url) {
        this.adData = adData;
        this.url = url;
    }

    @Override
    public void onSuccess(Object result) {
        VADLog.d("UrlReportCallback", "material cached for " + (this.adData == null ? "" : this.adData.getAdId()) + ": " + this.url);
    }
}
