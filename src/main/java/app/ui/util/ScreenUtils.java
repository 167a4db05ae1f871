/*
 * Measures the screen for the floating window code: real display size, usable width and height
 * with the navigation bar removed when one is judged present, and status and navigation bar
 * heights read from resources by identifier. canShowFloatWindow decides whether a navigation bar
 * counts by combining the bar height resource, the DeviceUtils vendor checks paired with system
 * settings, and a comparison of real and app display metrics. getNavBarHeightIfShown turns that
 * decision into 0 or the bar height, which getUsableWidth and getMaxUsableHeight subtract. A
 * setting missing on a device reads as 0 and so counts as off.
 */
package app.ui.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ScreenUtils {
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int resId = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 11));
        // getIdentifier returns 0 when the resource is not found, which gives a height of 0.
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }

    public static int getRealHeight(Context context) {
        return getRealSize(context).y;
    }

    public static Point getRealSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 142));
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // The real size includes the areas covered by system bars, unlike the app display size.
        display.getRealSize(size);
        return size;
    }

    public static boolean isImmersiveMode(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 82), 0) != 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int resId = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 248),
                HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 195));
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }

    /**
     * A zero bar height rules out a bar before any setting is read. Each vendor check is paired
     * with a setting, and when both hold the bar is treated as absent; otherwise hasVirtualNav
     * decides.
     */
    public static boolean canShowFloatWindow(Context context) {
        if (getNavigationBarHeight(context) == 0) return false;
        if (DeviceUtils.isManufacturerContains() && isNavBarEnabled(context)) return false;
        if (DeviceUtils.hasShellOutput() && isHideNavigation(context)) return false;
        if (DeviceUtils.isVendorNameMatch() && isImmersiveMode(context)) return false;

        return hasVirtualNav(context);
    }

    public static int getViewStatusBarHeight(View view) {
        return getStatusBarHeight(view.getContext().getApplicationContext());
    }

    public static boolean isNavBarEnabled(Context context) {
        int apiLevel = Build.VERSION.SDK_INT;
        ContentResolver cr = context.getContentResolver();
        // Below API 21 the value is read from Settings.System, and from Settings.Global otherwise.
        if (apiLevel < 21) {
            return Settings.System.getInt(cr, Base64DecryptUtils.decrypt(new byte[]{}, 77), 0) != 0;
        } else {
            return Settings.Global.getInt(cr, HexDecryptUtils.decrypt(new byte[]{}, 98), 0) != 0;
        }
    }

    public static boolean isHideNavigation(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 4), 0) != 0;
    }

    public static int getMaxUsableHeight(Context context) {
        Point size = getRealSize(context);
        // In landscape, where width exceeds height, the full height is returned; in portrait a
        // shown bar is subtracted, so 1080x2340 with a 130 bar gives 2210.
        return size.x > size.y ? size.y : size.y - getNavBarHeightIfShown(context);
    }

    public static int getUsableWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 154));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        int width = dm.widthPixels;
        // Portrait keeps the full width, while landscape loses the bar's size along x.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? width
                : width - getNavBarHeightIfShown(context);
    }

    public static boolean hasVirtualNav(Context context) {
        Display display = ((WindowManager)
                context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 142))).getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        // Below API 17 realMetrics keeps its zero defaults, so physicalHeight is 0 and the next
        // check returns false whenever the usable height plus the bar is positive.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(realMetrics);
        }
        int physicalHeight = realMetrics.heightPixels;
        int physicalWidth = realMetrics.widthPixels;
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        int usableWidth = metrics.widthPixels;
        // If the app height plus the bar exceeds the real height, no bar is reported; otherwise
        // any shortfall in width or height counts. For example, real 2340, app 2210 and bar 130
        // pass the first check, since 2340 is not above 2340, and the gap of 130 gives true.
        if (usableHeight + getNavigationBarHeight(context) > physicalHeight) return false;
        return (physicalWidth - usableWidth > 0) || (physicalHeight - usableHeight > 0);
    }

    public static int getNavBarHeightIfShown(Context context) {
        return canShowFloatWindow(context) ? getNavigationBarHeight(context) : 0;
    }
}
