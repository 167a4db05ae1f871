package com.vivo.mobilead.unified.base.view.web.layout;

import android.content.Context;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.strings.BaseAdView;
import com.vivo.mobilead.unified.base.bridge.AdPlayController;
import com.vivo.mobilead.unified.base.bridge.WebJsBridge;

/** The web page shown over a banner or interstitial ad: its script's clicks and close reach the {@link AdPlayController}. */
public class AdWebView extends BaseAdView {
    private final AdData adData;

    public AdWebView(Context context, AdData adData) {
        super(context, false);
        this.adData = adData;
        setWebViewClient(new WebViewClient());
    }

    public void setWebCallBack(AdPlayController webCallback) {
        addJavascriptInterface(new WebJsBridge(getContext(), adData, webCallback), "WebJsBridge");
    }
}
