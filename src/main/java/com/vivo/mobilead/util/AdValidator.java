package com.vivo.mobilead.util;

import android.view.View;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;

/** Whether an ad and the view it was clicked through can still take a click. */
public final class AdValidator {

    private AdValidator() {
    }

    public static boolean isValid(AdData adData) {
        return adData != null && !adData.getConfig().isClosed();
    }

    public static boolean isInvalid(AdModel model, AdData adData) {
        return model == null || !isValid(adData);
    }

    public static boolean isInvalid(View view, AdData adData) {
        return view == null || !view.isShown() || !isValid(adData);
    }
}
