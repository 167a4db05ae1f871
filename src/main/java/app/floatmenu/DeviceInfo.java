/*
 * Static device queries: the full display size from the WindowManager, and whether the platform is
 * below Android 7 (API 24).
 */
package app.floatmenu;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Pair;
import android.view.WindowManager;

public class DeviceInfo {

    /** Width and height of the whole screen in pixels, bars included. */
    public static Pair<Integer, Integer> getPhysicalScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getRealSize counts the system bars, unlike getSize, so with a navigation bar this is
        // larger than the app window.
        wm.getDefaultDisplay().getRealSize(size);
        return new Pair<>(size.x, size.y);
    }

    public static boolean isLowerThenAndroid7() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
