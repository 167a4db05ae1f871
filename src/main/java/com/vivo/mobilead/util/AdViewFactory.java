package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.bridge.AdPlayController;
import com.vivo.mobilead.unified.base.view.web.layout.AdWebView;

/** Ids and backgrounds for views built in code, and the material an ad shows, fetched ahead. */
public final class AdViewFactory {

    private AdViewFactory() {
    }

    /** The web page of an ad's overlay, loading {@code url}; its script talks to {@code callback}. */
    public static View createWebView(Context context, AdData adData, String url, String sourceAppend, AdPlayController callback) {
        AdWebView webView = new AdWebView(context, adData);
        webView.setWebCallBack(callback);
        webView.loadUrl(url);
        return webView;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static Drawable createBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dip2px(context, 12));
        return drawable;
    }

    public static Drawable createDialogBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dip2px(context, 16));
        return drawable;
    }

    public static Drawable createRoundRectDrawable(Context context, float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** Marks the ad's material as wanted, so its images are fetched before it is shown. */
    public static void preload(AdData adData) {
        if (adData != null) {
            adData.setPreloaded(true);
        }
    }

    public static void prepare(AdData adData, Object extra) {
        preload(adData);
    }
}
