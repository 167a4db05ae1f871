/*
 * Service implementation that forwards each ConfigLoader callback to the ExtManager singleton and
 * adds no logic of its own. attachBaseContext must come before init, because only
 * attachBaseContext loads the extension names that init walks. The Context given to init and the
 * second argument of attachBaseContext are ignored.
 */
package app.ext.lifecycle;

import app.ext.common.core.service.api.ConfigLoader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class LifecycleDispatcher implements ConfigLoader {
    @Override
    public void onActivityCreate(Activity activity) {
        ExtManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        ExtManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        ExtManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void ensureExtManager() {
        // Only forces the singleton into existence; the returned instance is discarded.
        ExtManager.getInstance();
    }

    @Override
    public void init(Context context) {
        ExtManager.getInstance().init();
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        ExtManager.getInstance().applicationAttachBaseContext(application);
    }

    @Override
    public void onApplicationCreate(Application application) {
        ExtManager.getInstance().applicationOnCreate(application);
    }
}
