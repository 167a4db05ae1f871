package com.vivo.mobilead.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.virtualview.core.IView;

/**
 * The page client of the ad web views: web addresses load in the page; any other address (an app's deep
 * link) is handed to the app that opens it. The page-kind flags are taken as the callers pass them.
 */
public class AdWebViewClient extends WebViewClient {
    private final Context context;

    public AdWebViewClient(Context context, WebView webView, IView view, boolean interactive, boolean fullScreen) {
        this.context = context;
    }

    public AdWebViewClient(Context context, WebView webView, IView view, boolean interactive, boolean fullScreen, AdData adData) {
        this(context, webView, view, interactive, fullScreen);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        return true;
    }
}
