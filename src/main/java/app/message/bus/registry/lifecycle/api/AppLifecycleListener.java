/*
 * Callbacks a module implements to follow the Application and Activity lifecycle. SdkBootstrap
 * calls warmUp just before onApplicationAttachBaseContext on each implementation, and calls init
 * only in its after-consent start.
 */
package app.message.bus.registry.lifecycle.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public interface AppLifecycleListener {
    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void warmUp();

    void init(Context application);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onApplicationAttachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void onActivityNewIntent(Activity activity, Intent intent);
}
