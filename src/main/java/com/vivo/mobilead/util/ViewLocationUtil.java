package com.vivo.mobilead.util;

import android.view.View;

/** Where a view is on screen: left, top, right, bottom. */
public final class ViewLocationUtil {

    private ViewLocationUtil() {
    }

    public static int[] getLocation(View view) {
        int[] xy = new int[2];
        if (view == null) {
            return new int[4];
        }
        view.getLocationOnScreen(xy);
        return new int[]{xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight()};
    }
}
