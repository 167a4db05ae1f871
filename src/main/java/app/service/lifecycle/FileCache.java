/*
 * Callback contract for a module that follows the application's start, a session start, and each
 * Activity's creation, resume, pause and destruction.
 */
package app.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface FileCache {
    void onAttachBaseContext(Application application, Context base);

    void onInit(Context base);

    void onApplicationCreated(Application application);

    void onSessionStart();

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
