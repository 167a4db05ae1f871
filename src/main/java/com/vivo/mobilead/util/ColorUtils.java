package com.vivo.mobilead.util;

import android.graphics.Color;
import android.text.TextUtils;

/** Parses a colour string, giving transparent for an empty or unreadable one. */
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
}
