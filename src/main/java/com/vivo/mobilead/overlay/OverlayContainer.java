/*
 * A FrameLayout layer that fills itself with a view over an Activity, registered per Activity so
 * that get can find it later. show reparents a view into the layer and raises it, and dismiss
 * empties it, detaches it from its parent and drops the registration.
 */
package com.vivo.mobilead.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/** A full-screen layer over an Activity's content that shows one view (a web page) at a time; one per Activity. */
public class OverlayContainer extends FrameLayout {
    /**
     * Weak keys and weak values let an Activity and its container be collected while still
     * registered. A newer container for the same Activity replaces the older entry.
     */
    private static final WeakHashMap<Activity, WeakReference<OverlayContainer>> CONTAINERS = new WeakHashMap<>();
    private final Activity activity;
    /**
     * show sets this flag and only dismiss clears it, so remove leaves it true.
     */
    private boolean showing;

    public OverlayContainer(Activity activity) {
        super(activity);
        this.activity = activity;
        CONTAINERS.put(activity, new WeakReference<>(this));
    }

    public static OverlayContainer get(Activity activity) {
        WeakReference<OverlayContainer> ref = activity == null ? null : CONTAINERS.get(activity);
        return ref == null ? null : ref.get();
    }

    public boolean isShowing() {
        return showing;
    }

    public void show(View view) {
        // A view may have only one parent, so it is detached first; otherwise addView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
        // Draws this layer above its siblings in its parent.
        bringToFront();
        showing = true;
    }

    public void remove(View view) {
        removeView(view);
    }

    public void dismiss() {
        showing = false;
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        CONTAINERS.remove(activity);
    }
}
