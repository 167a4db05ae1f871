package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.endingcard.EndingCardStyle;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.clicks.AreaClickView;

/** Binds an ad's title and install button on a card: the button shows the ad's call to action. */
public class ClickReporter {
    public static void bindInstallView(Context context, AdData adData, TextView titleView, String track,
                                       AreaClickView installView, View cardView, EndingCardStyle.Type type, int style) {
        if (installView != null && adData != null) {
            installView.setText(adData);
        }
    }

    /** Shows the ad's title; the app's version, when it has one, follows it after a space. */
    public static void bindTitle(Context context, AdData adData, TextView titleView, String appVersion) {
        if (titleView != null) {
            String title = AdTextUtils.getTitle(adData);
            titleView.setText(TextUtils.isEmpty(appVersion) ? title : title + " " + appVersion);
        }
    }
}
