package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** A drawable from the app's assets, by name. */
public final class AssetUtils {

    private AssetUtils() {
    }

    public static Drawable getDrawable(Context context, String name) {
        return BitmapUtils.loadDrawable(context, name);
    }
}
