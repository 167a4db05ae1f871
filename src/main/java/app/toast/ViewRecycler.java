package app.toast;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/** The ad layer's view helpers: take a view that is no longer needed off its parent; the screen's orientation. */
public final class ViewRecycler {
    private ViewRecycler() {
    }

    public static void recycle(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** True unless the Activity is in landscape; with no Activity, portrait. */
    public static boolean isPortrait(Activity activity) {
        return activity == null || activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
