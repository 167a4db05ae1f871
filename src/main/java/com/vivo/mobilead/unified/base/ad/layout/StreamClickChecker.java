package com.vivo.mobilead.unified.base.ad.layout;

import com.vivo.ic.webview.CommonWebView;

/**
 * Whether a download asked for by the landing page may start: where the ad's click position is 1 the user
 * must have touched the page first, so a page's script cannot start a download alone.
 */
public final class StreamClickChecker {
    private StreamClickChecker() {
    }

    public static boolean canClick(int position, CommonWebView webView) {
        return position != 1 || (webView != null && webView.isClick());
    }
}
