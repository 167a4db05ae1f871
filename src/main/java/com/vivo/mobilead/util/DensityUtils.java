/*
 * Converts between dp and pixels with the display density and scales layout against a 1080x1920
 * design. Each call reads the current display metrics, so the width and height factors follow the
 * current orientation.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Converts between dp and pixels and gives the screen's size, orientation and scale against the 1080x1920 design. */
public final class DensityUtils {
    private static final float DESIGN_WIDTH = 1080f;
    private static final float DESIGN_HEIGHT = 1920f;

    private DensityUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, int px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static float getModules(Context context) {
        DisplayMetrics dm = metrics(context);
        // Uses the shorter side, so the factor is the same in portrait and landscape: a 1440x2560
        // screen gives 1440 / 1080 = 1.333.
        return Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH;
    }

    public static float getFloatViewXModules(Context context) {
        return metrics(context).widthPixels / DESIGN_WIDTH;
    }

    public static float getFloatViewYModules(Context context) {
        return metrics(context).heightPixels / DESIGN_HEIGHT;
    }
}
