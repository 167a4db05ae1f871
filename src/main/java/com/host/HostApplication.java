package com.host;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.IdentifierUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import ad.manager.AdManager2;
import ad.util.ActivityLifecycleListener;
import ad.util.ActivityTracker;
import ad.util.ActivityTracker2;
import app.config.sync.AnalyticsManager;
import app.config.xml.SplashAdManager;
import app.dialog.popup.PopupManager;
import app.login.account.VivoAccountManager;
import app.message.bus.registry.ServiceLocator;
import app.notice.dialog.NoticeDialog;
import app.sdk.boot.lifecycle.SdkBootstrap;
import app.version.callback.CompleteListener;
import com.pay.channel.order.OrderPayChannel;
import com.lantevik.GameLifecycleManager;
import com.pay.service.ServiceRegistry;
import com.quanevik.FileCacheRegistry;
import com.rentatec.agh.xxy.wqe.NetIpCityUtils;
import com.welnofen.action.ActionRegistry;
import com.vivo.unionsdk.open.VivoUnionSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * The program's start. attachBaseContext: the module registries and the services' attach;
 * onCreate: storage and the services' create; startAfterConsent: what waits for the user's agreement.
 * Each area adds its start call at the marked place.
 */
public class HostApplication extends Application {
    private static final String TAG = "HostApplication";
    private static boolean consentStartDone;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Logger.logDebug(TAG, "attachBaseContext");
        // module service registries
        ServiceLocator.register(new HostServiceRegistry());
        ServiceLocator.register(new FileCacheRegistry());
        ServiceLocator.register(new ActionRegistry());
        ServiceLocator.register(new ServiceRegistry());
        SdkBootstrap.attachBaseContext(this, base);
        // ads
        step("AdManager2.applicationAttachBaseContext", () -> AdManager2.getManager().applicationAttachBaseContext(this, base));
    }

    /** A start step that fails (e.g. on a hidden value that comes back empty here) is logged; the start goes on. */
    static void step(String name, Runnable step) {
        try {
            step.run();
        } catch (RuntimeException | LinkageError e) {
            Log.w(TAG, name + " failed", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logDebug(TAG, "onCreate");
        step("KvStore.init", () -> KvStore.init(this));
        SdkBootstrap.onCreate(this);
        // event pipeline: its rules from the app config and the events kept before its start
        step("AnalyticsManager.initApplication", () -> AnalyticsManager.getInstance().initApplication(this));
        // ads
        step("AdManager2.applicationOnCreate", () -> AdManager2.getManager().applicationOnCreate(this));
        registerActivityLifecycleCallbacks(new GameActivityHooks());
        // the ad code's Activity trackers
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        ActivityLifecycleListener adActivities = new ActivityLifecycleListener();
        adActivities.tracker = ActivityTracker2.getInstance();
        registerActivityLifecycleCallbacks(adActivities);
    }

    /** Runs once the user agreed to the privacy terms (again on a later launch: only finished is called). */
    public static void startAfterConsent(Context context, CompleteListener finished) {
        if (consentStartDone) {
            finished.onFinish();
            return;
        }
        consentStartDone = true;
        Logger.logDebug(TAG, "start after consent");
        // account
        step("VivoUnionSDK.initSdk", () -> startAccountClient(context));
        step("VivoAccountManager.agreePrivacy", () -> VivoAccountManager.getInstance().agreePrivacy(context));
        // event pipeline: NTP time, device info, the event database and its flushes
        step("AnalyticsManager.initialize", () -> AnalyticsManager.getInstance().initialize(context));
        // the network's IP and city, looked up once and kept
        step("NetIpCityUtils.fetchNetIpInfo", () -> NetIpCityUtils.getInstance().fetchNetIpInfo());
        // float game menu
        new GameLifecycleManager().init(context);
        // services (InitManager through InitServiceImpl calls finished when its modules are loaded)
        SdkBootstrap.startAfterConsent(context, finished);
        // pay: the order pay channel joins the pay agents once the order payment is set up (OrderPayManager.init above)
        new OrderPayChannel().init(context);
    }

    /**
     * Starts the account and pay client with the app id that the host names in its manifest meta-data. The
     * client refuses an empty app id, so without one it is not started and the calls made to it wait.
     */
    public static void startAccountClient(Context context) {
        String appId = IdentifierUtils.getFallbackId(context);
        if (TextUtils.isEmpty(appId)) {
            Log.w(TAG, "no app id in the manifest meta-data: the account client is not started");
            return;
        }
        // it starts after consent: the user has agreed to the privacy terms already
        HashMap<String, String> params = new HashMap<>();
        params.put("passPrivacy", "true");
        VivoUnionSDK.initSdk(context, appId, params, () -> Logger.logDebug(TAG, "account client ready"));
    }

    /** The game's Activity is the engine's: the host hands its callbacks to the services and the ads. */
    private static final class GameActivityHooks implements ActivityLifecycleCallbacks {
        private static boolean isGame(Activity activity) {
            return activity.getClass().getName().equals(AdSplashActivity.GAME_ACTIVITY);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (isGame(activity)) {
                SdkBootstrap.dispatchActivitySaveState(activity);
                AdManager2.getManager().activityOnCreate(activity);
                // the app config's notices, shown over the game
                NoticeDialog.getInstance().handleNotice(SplashAdManager.getInstance().getNotice());
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            AnalyticsManager.getInstance().onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AnalyticsManager.getInstance().onActivityResumed(activity);
            if (isGame(activity)) {
                SdkBootstrap.dispatchActivityStart(activity);
                AdManager2.getManager().activityOnResume(activity);
                // the stats service's confirm dialog waits for the game's Activity
                PopupManager.getInstance().onGameActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AnalyticsManager.getInstance().onActivityPaused(activity);
            if (isGame(activity)) {
                SdkBootstrap.dispatchActivityStop(activity);
                AdManager2.getManager().activityOnPause(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (isGame(activity)) {
                SdkBootstrap.dispatchActivityDestroy(activity);
                AdManager2.getManager().activityOnDestroy(activity);
            }
        }
    }
}
