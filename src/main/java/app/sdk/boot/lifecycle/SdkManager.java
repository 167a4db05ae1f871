package app.sdk.boot.lifecycle;

import app.config.xml.ConfigLoader;
import app.config.xml.XmlConfigParser;
import app.permission.PermissionHelper;
import app.util.system.AppUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The program's state as the start sets it up: the Application, its config and the Activity shown.
 */
public final class SdkManager {
    private static final SdkManager sdk = new SdkManager();

    private Application application;
    private ConfigLoader appConfig;
    private XmlConfigParser primaryInfo;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private WeakReference<Activity> lastActivity = new WeakReference<>(null);
    private final HashMap<String, String> values = new HashMap<>();
    private final List<KeyValueCallback> keyValueListeners = new ArrayList<>();

    public interface KeyValueCallback {
        void onValue(String key, String value);
    }

    private SdkManager() {
    }

    public static SdkManager getSdk() {
        return sdk;
    }

    public static SdkManager getInstance() {
        return sdk;
    }

    /** Called by the Application in attachBaseContext: from here on the app's context is known. */
    public void attach(Application application) {
        this.application = application;
        AppContextHolder.getInstance().setContext(application);
    }

    /** Called by the Application in onCreate: loads the app config and the primary config and follows the Activities. */
    public void start(Application application) {
        appConfig = ConfigLoader.load(application);
        // the primary config, read as AppUtils.getConfigInt reads it when the start has none
        String primaryXml = AppUtils.readXmlValue(HexDecryptUtils.decrypt(new byte[]{}, 138));
        if (primaryXml != null && primaryXml.length() > 0) {
            primaryInfo = XmlConfigParser.fromSource(primaryXml);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                lastActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
                lastActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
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
                if (lastActivity.get() == activity) {
                    lastActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity getLastActivity() {
        return lastActivity.get();
    }

    /** The Activity in front, else the Application. */
    public Context getCurrentContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : application;
    }

    /** The last Activity the host showed, else the Application. */
    public Context getHostContext() {
        Activity activity = getLastActivity();
        return activity != null ? activity : application;
    }

    public ConfigLoader getAppConfig() {
        return appConfig;
    }

    public XmlConfigParser getPrimaryInfo() {
        return primaryInfo;
    }

    /** The user agreed to the privacy terms (the consent screen's flag). */
    public boolean isPrivacyAgreed() {
        return PermissionHelper.getInstance(application).isFlagSet();
    }

    /** Keeps the value under its key and hands it to every listener. */
    public void saveAndReport(String key, String value, int flag) {
        List<KeyValueCallback> listeners;
        synchronized (this) {
            values.put(key, value);
            listeners = new ArrayList<>(keyValueListeners);
        }
        for (KeyValueCallback listener : listeners) {
            listener.onValue(key, value);
        }
    }

    /** The listener hears every value saved from now on and those saved before. */
    public void addKeyValueListener(KeyValueCallback listener) {
        HashMap<String, String> saved;
        synchronized (this) {
            keyValueListeners.add(listener);
            saved = new HashMap<>(values);
        }
        for (String key : saved.keySet()) {
            listener.onValue(key, saved.get(key));
        }
    }
}
