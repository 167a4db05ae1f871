// Stands in for the page chrome client of the vivo web-view library (com.vivo.ic.webview.HtmlWebChromeClient)
// that the ad pages use: only the members they call.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

public class HtmlWebChromeClient extends WebChromeClient {
    public HtmlWebChromeClient(Context context) {
    }
}
