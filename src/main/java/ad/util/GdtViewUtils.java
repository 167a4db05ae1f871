/*
 * Thin static wrappers that each call gdtadv with a fixed integer selector plus the given context,
 * view and flags, returning its boolean, float or object result typed as the method declares.
 */
package ad.util;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import yaq.gdtadv;

public class GdtViewUtils {

    public static boolean isViewVisibleWithFlag(Context context, View view, int flag, boolean includeTextHidden) {
        return gdtadv.getZresult(419, 1, context, view, flag, includeTextHidden);
    }

    public static boolean isViewClickableWithFlag(Context context, View view, int flag, boolean includeTextHidden) {
        return gdtadv.getZresult(420, 1, context, view, flag, includeTextHidden);
    }

    public static boolean isViewReady(Context context, View view, int flag) {
        return gdtadv.getZresult(418, 1, context, view, flag);
    }

    public static float getViewAlpha(View view) {
        return gdtadv.getFresult(412, 1, view);
    }

    public static Pair<Boolean, Integer> getViewPosition(View view, int flag) {
        // The cast to Pair is checked here, but its Boolean and Integer element types are not, so
        // wrong element types fail only when read.
        return (Pair<Boolean, Integer>) gdtadv.getobjresult(415, 1, view, flag);
    }

    public static Pair<Boolean, Integer> getViewRange(View view, int x, int flag) {
        return (Pair<Boolean, Integer>) gdtadv.getobjresult(416, 1, view, x, flag);
    }
}
