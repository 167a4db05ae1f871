package ad.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Sizes of the ad images: dp values in pixels and the screen's size as the default. */
public class ConfigValueReader {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int read(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int getDefaultWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getDefaultHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
