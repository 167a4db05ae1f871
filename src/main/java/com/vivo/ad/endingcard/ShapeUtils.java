package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

/** Backgrounds of the ad views: a rounded rectangle of one colour, the radius in dp. */
public final class ShapeUtils {

    private ShapeUtils() {
    }

    public static Drawable createRoundRect(Context context, float radiusDp, String color) {
        return AdViewFactory.createRoundRectDrawable(context, DensityUtils.dip2px(context, radiusDp), ColorUtils.parseColor(color));
    }
}
