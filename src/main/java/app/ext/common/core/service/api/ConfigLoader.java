/*
 * Lifecycle hooks an implementation receives: application attach and create, an init with a
 * Context, Activity create, resume and pause, and ensureExtManager.
 */
package app.ext.common.core.service.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface ConfigLoader {
    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void ensureExtManager();

    void init(Context context);

    void attachBaseContext(Application application, Context context);

    void onApplicationCreate(Application application);
}
