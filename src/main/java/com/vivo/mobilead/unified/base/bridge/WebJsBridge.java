/*
 * Exposes three methods to JavaScript in a WebView page through @JavascriptInterface and relays
 * each to an AdPlayController: a click, a close and page-load completion. Each relay runs only
 * when a controller was supplied, and each call is logged afterwards either way.
 */
package com.vivo.mobilead.unified.base.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdModel;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.util.VADLog;

public class WebJsBridge {
    private AdPlayController callback;
    private AdData adData;

    public WebJsBridge(Context context, AdData adData, AdPlayController callback) {
        this.adData = adData;
        this.callback = callback;
    }

    @JavascriptInterface
    public void commonClick(int btnType) {
        if (callback != null) {
            // A new AdModel wrapping the stored ad data is built per click, and btnType is passed
            // through as received, so the controller decides what each button type means.
            AdModel model = new AdModel().setAdData(adData);
            callback.onWebClick(btnType, model);
        }
        VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 189),
                HexDecryptUtils.decrypt(new byte[]{}, 154) + btnType);
    }

    @JavascriptInterface
    public void onClose() {
        if (callback != null) {
            callback.onWebClose();
        }
        VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 142),
                Base64DecryptUtils.decrypt(new byte[]{}, 14));
    }

    @JavascriptInterface
    public void onLoadFinish() {
        if (callback != null) {
            callback.onPageFinished();
        }
        VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                HexDecryptUtils.decrypt(new byte[]{}, 61));
    }

}
