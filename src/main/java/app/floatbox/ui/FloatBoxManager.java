/*
 * Keeps one float box on the current Activity. A show for a new Activity removes the previous box
 * and records the new Activity, then builds and adds the box in a task posted to that Activity's
 * decor view.
 */
package app.floatbox.ui;

import ad.feed.binding.FloatBoxView;

import android.app.Activity;
import android.view.View;

/**
 * Shows the float box (the button that opens the ad record list) on the resumed Activity.
 */
public class FloatBoxManager {

    private static final FloatBoxManager sInstance = new FloatBoxManager();

    private Activity activity;
    private PopupWindowHelper box;

    public static FloatBoxManager getInstance() {
        return sInstance;
    }

    public void show(final Activity activity) {
        // A null Activity, or the one already holding the box, leaves everything as it is.
        if (activity == null || activity == this.activity) {
            return;
        }
        if (box != null) {
            box.dismiss();
        }
        this.activity = activity;
        final View decor = activity.getWindow().getDecorView();
        // The window is added only when the decor view's queue runs this task, after show has
        // returned.
        decor.post(new Runnable() {
            @Override
            public void run() {
                // A later show for another Activity, or a finishing one, makes this pending task
                // stale, so it adds nothing.
                if (activity != FloatBoxManager.this.activity || activity.isFinishing()) {
                    return;
                }
                box = new PopupWindowHelper(activity, new FloatBoxView(activity), new DragState(), 0,
                        activity.getResources().getDisplayMetrics().heightPixels * 3 / 4);
                box.show();
            }
        });
    }
}
