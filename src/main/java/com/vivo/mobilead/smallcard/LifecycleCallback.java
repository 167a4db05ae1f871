package com.vivo.mobilead.smallcard;

import android.app.Activity;

/**
 * Hands the Activity lifecycle to the small card manager as card states: 1 created, 2 started,
 * 3 resumed, 4 paused, 5 stopped; a destroyed Activity's card state is removed.
 */
public class LifecycleCallback implements AdActivityListener {
    private final SmallCardManager manager;

    public LifecycleCallback(SmallCardManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity) {
        this.manager.updateState(activity, 1, new SmallCardController(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.manager.updateState(activity, 2, null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.manager.updateState(activity, 3, null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.manager.updateState(activity, 4, null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.manager.updateState(activity, 5, null);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.manager.removeActivity(activity);
    }
}
