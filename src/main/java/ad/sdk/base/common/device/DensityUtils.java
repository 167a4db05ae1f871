package ad.sdk.base.common.device;

import android.content.Context;

/** Pixels to the text size unit (sp). */
public class DensityUtils {

    public static int scaleSize(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
