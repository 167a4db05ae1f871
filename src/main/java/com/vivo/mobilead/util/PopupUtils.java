package com.vivo.mobilead.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/** Shows a popup window on an Activity that is still alive (over its content view when no anchor is given). */
public final class PopupUtils {

    private PopupUtils() {
    }

    public static void showAtLocation(Activity activity, PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        if (!ActivityUtils.isValid(activity) || popupWindow == null) {
            return;
        }
        View anchor = parent != null ? parent : activity.getWindow().getDecorView();
        try {
            popupWindow.showAtLocation(anchor, gravity, x, y);
        } catch (RuntimeException e) {
            VADLog.print(e);
        }
    }
}
