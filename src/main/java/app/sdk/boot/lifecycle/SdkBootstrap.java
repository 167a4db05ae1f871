/*
 * Fans each lifecycle stage out to every registered service of each module interface, in a fixed
 * type order: FileCache, ConfigLoader, AppLifecycleListener and EventTracker, wherever a stage
 * uses them, then that stage's other types. attachBaseContext must run first, since it hands
 * SdkManager the Application. onCreate then starts SdkManager, and startAfterConsent follows the
 * user's agreement. The each helper walks a snapshot of one type's services.
 */
package app.sdk.boot.lifecycle;

import app.ext.common.core.service.api.CacheManager;
import app.ext.common.core.service.api.ConfigLoader;
import app.message.bus.registry.ServiceLocator;
import app.message.bus.registry.lifecycle.api.AppLifecycleListener;
import app.permission.lib.core.service.api.DeferredStarter;
import app.service.lifecycle.FileCache;
import app.version.callback.CompleteListener;
import game.sdk.base.common.service.TrackerHolder;
import game.sdk.base.common.service.api.EventTracker;
import game.sdk.base.common.service.api.StatsService;
import game.sdk.base.runtime.context.AppSession;
import startup.init.InitManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

/**
 * Hands the registered services (ServiceLocator) what their interfaces declare:
 * the Application's attachBaseContext and onCreate, the start once the user agreed, and the Activity callbacks.
 * A service that throws is logged and the others go on.
 */
public final class SdkBootstrap {
    private static final String TAG = "SdkBootstrap";

    private interface Call<T> {
        void run(T service);
    }

    /**
     * getServices returns a copy, so a service registering more services during its call doesn't
     * disturb this loop; those services join at the next stage.
     */
    private static <T> void each(Class<T> type, Call<T> call) {
        for (T service : ServiceLocator.getServices(type)) {
            try {
                call.run(service);
            } catch (RuntimeException | LinkageError e) {
                Log.w(TAG, service.getClass().getName() + " failed", e);
            }
        }
    }

    public static void attachBaseContext(Application application, Context base) {
        AppSession.start();
        // SdkManager must have the Application before any service runs, since code such as
        // MusicManager and HttpClient reads the app context through it.
        SdkManager.getSdk().attach(application);
        List<EventTracker> trackers = ServiceLocator.getServices(EventTracker.class);
        // The first EventTracker in registration order becomes the holder's activity tracker; with
        // none registered, the field keeps its value.
        if (!trackers.isEmpty()) {
            TrackerHolder.activityTracker = trackers.get(0);
        }
        // Each service gets both calls back to back before the next service runs; if the first
        // call throws, the second is skipped for that service only.
        each(FileCache.class, s -> {
            s.onSessionStart();
            s.onAttachBaseContext(application, base);
        });
        each(ConfigLoader.class, s -> {
            s.ensureExtManager();
            s.attachBaseContext(application, base);
        });
        each(AppLifecycleListener.class, s -> {
            s.warmUp();
            s.onApplicationAttachBaseContext(application, base);
        });
        each(EventTracker.class, s -> {
            s.ensureInstance();
            s.applicationAttachBaseContext2(application, base);
        });
        // Deferred starters only receive the Application here; their initialize waits for
        // startAfterConsent.
        each(DeferredStarter.class, s -> s.attachApplication(application));
    }

    public static void onCreate(Application application) {
        // The configs load and Activity tracking begins before any service's onCreate runs.
        SdkManager.getSdk().start(application);
        each(FileCache.class, s -> s.onApplicationCreated(application));
        each(ConfigLoader.class, s -> s.onApplicationCreate(application));
        each(AppLifecycleListener.class, s -> s.onApplicationCreate(application));
        each(EventTracker.class, s -> s.applicationOnCreate2(application));
        each(StatsService.class, s -> s.onAppStart());
    }

    /** The start that waits for the user's consent; finished is called when the deferred start is done. */
    public static void startAfterConsent(Context context, CompleteListener finished) {
        each(FileCache.class, s -> s.onInit(context));
        each(ConfigLoader.class, s -> s.init(context));
        each(AppLifecycleListener.class, s -> s.init(context));
        each(EventTracker.class, s -> s.init4(context));
        each(StatsService.class, s -> s.onSdkInit());
        // attribution done ends InitManager's wait for its modules (else its fallback does, after 5 s)
        each(CacheManager.class, s -> s.setFinishCallback(() -> InitManager.sharedInstance().finishStage(1)));
        // Example: with zero DeferredStarter services, nothing else would ever call finished, so
        // it runs at once and the loop below does nothing.
        if (ServiceLocator.getServices(DeferredStarter.class).isEmpty()) {
            finished.onFinish();
        }
        each(DeferredStarter.class, s -> {
            // The listener is set before initialize, so a starter that finishes inside initialize
            // can already report it; every starter receives the same listener.
            s.setFinishCallback(finished);
            s.initialize(context);
        });
    }

    /** Activity created. */
    public static void dispatchActivitySaveState(Activity activity) {
        each(FileCache.class, s -> s.onActivityCreated(activity));
        each(ConfigLoader.class, s -> s.onActivityCreate(activity));
        each(AppLifecycleListener.class, s -> s.onActivityCreate(activity));
        each(EventTracker.class, s -> s.onCreate(activity));
    }

    /** Activity resumed. */
    public static void dispatchActivityStart(Activity activity) {
        each(FileCache.class, s -> s.onActivityResumed(activity));
        each(ConfigLoader.class, s -> s.onActivityResume(activity));
        each(AppLifecycleListener.class, s -> s.onActivityResume(activity));
        each(EventTracker.class, s -> s.onResume(activity));
    }

    /** Activity paused. */
    public static void dispatchActivityStop(Activity activity) {
        each(FileCache.class, s -> s.onActivityPaused(activity));
        each(ConfigLoader.class, s -> s.onActivityPause(activity));
        each(AppLifecycleListener.class, s -> s.onActivityPause(activity));
        each(EventTracker.class, s -> s.onPause(activity));
    }

    public static void dispatchActivityDestroy(Activity activity) {
        // Only FileCache services hear of an Activity's destruction.
        each(FileCache.class, s -> s.onActivityDestroyed(activity));
    }

    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results, like new intents below, go only to AppLifecycleListener services.
        each(AppLifecycleListener.class, s -> s.onActivityResult(activity, requestCode, resultCode, data));
    }

    public static void dispatchNewIntent(Activity activity, Intent intent) {
        each(AppLifecycleListener.class, s -> s.onActivityNewIntent(activity, intent));
    }
}
