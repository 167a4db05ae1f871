/*
 * Routes the host's lifecycle callbacks, received through the FileCache interface, to the
 * AnalyticsManager singleton, one call per callback on the caller's thread. The base Context
 * passed to onAttachBaseContext and onInit is forwarded only by the first.
 */
package app.analytics;

import app.service.lifecycle.FileCache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class LifecycleServiceImpl implements FileCache {


    @Override
    public void onAttachBaseContext(Application application, Context base) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, base);
    }

    /**
     * Triggers AnalyticsManager.init(), which starts the dispatch thread and loads the init
     * modules.
     */
    @Override
    public void onInit(Context base) {
        AnalyticsManager.getInstance().init();
    }

    @Override
    public void onApplicationCreated(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onSessionStart() {
        // Obtains the instance and calls nothing on it, so no module is loaded and no event is
        // queued here.
        AnalyticsManager.getInstance();
    }


    @Override
    public void onActivityCreated(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }

}
