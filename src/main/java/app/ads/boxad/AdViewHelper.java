package app.ads.boxad;

import android.view.View;

/** Lays an ad view out again once it has been added to its window. */
public class AdViewHelper {

    public static void waitForLayout(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.requestLayout();
            }
        });
    }
}
