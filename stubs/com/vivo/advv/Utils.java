/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    /** Whether a template value is an expression to take from the bound data, written ${...}. */
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
