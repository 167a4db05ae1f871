package com.vivo.mobilead.adinterface;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The ad code's own resources, which it reads through the context it is shown in. */
public final class PluginResoures {
    private static final PluginResoures INSTANCE = new PluginResoures();

    private PluginResoures() {
    }

    public static PluginResoures getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
