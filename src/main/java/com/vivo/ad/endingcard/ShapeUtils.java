package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.AdViewFactory;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

/** Backgrounds of the ad views: rounded rectangles, the radius in dp. */
public final class ShapeUtils {

    private ShapeUtils() {
    }

    public static Drawable createRoundRect(Context context, float radiusDp, String color) {
        return AdViewFactory.createRoundRectDrawable(context, DensityUtils.dip2px(context, radiusDp), ColorUtils.parseColor(color));
    }

    /** A rounded button background that runs from the start colour on the left to the end colour on the right. */
    public static Drawable createButtonDrawable(Context context, float radiusDp, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorUtils.parseColor(startColor), ColorUtils.parseColor(endColor)});
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }
}
