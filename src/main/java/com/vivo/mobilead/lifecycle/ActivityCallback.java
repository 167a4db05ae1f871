package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/** Told of the app's Activity lifecycle, and when the app goes to the background. */
public interface ActivityCallback {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onBackground();

    void onActivityDestroyed(Activity activity);
}
