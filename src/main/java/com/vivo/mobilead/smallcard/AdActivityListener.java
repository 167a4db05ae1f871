package com.vivo.mobilead.smallcard;

import android.app.Activity;

/** Told of the Activity lifecycle, for the small card shown on each Activity. */
public interface AdActivityListener {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
