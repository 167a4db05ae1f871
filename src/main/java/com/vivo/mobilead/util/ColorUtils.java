package com.vivo.mobilead.util;

import android.graphics.Color;
import android.text.TextUtils;

/** Parses a colour string (transparent for an empty or unreadable one) and sets a colour's alpha. */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    /** The colour with its alpha replaced by {@code alpha} (0-255). */
    public static int applyAlpha(int color, int alpha) {
        return com.vivo.mobilead.util.color.ColorUtils.withAlpha(color, Math.max(0, Math.min(255, alpha)));
    }
}
