/*
 * Drives a LifecycleRegistry from activity callbacks that the owner forwards, and relays several
 * of them to SdkBootstrap. onResume and onNewIntent both call handleDeepLink, which merges the
 * intent's extras and URI query parameters into one string map and stores it through StoreHelper.
 * showAdIfNeeded reads a hide flag from StoreHelper and may start an ad load. getLifecycle exposes
 * the registry.
 */
package app.permission.splash;

import ad.manager.AdManager;
import app.config.xml.SplashAdManager;
import app.sdk.boot.lifecycle.HttpClient;
import app.sdk.boot.lifecycle.SdkBootstrap;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class LifecycleTracker {
    /**
     * Each on* method moves this registry, and getLifecycle returns it so observers see the
     * forwarded states.
     */
    public LifecycleRegistry registry;

    public LifecycleTracker(LifecycleOwner lifecycleOwner) {
        this.registry = new LifecycleRegistry(lifecycleOwner);
    }

    public void onCreate(Bundle bundle, Activity activity) {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SdkBootstrap.dispatchActivitySaveState(activity);
        HttpClient.setMode(4);

        // setupWindow runs after the ON_CREATE event and the SdkBootstrap dispatch.
        SplashAdManager.getInstance().setupWindow(activity);

    }

    public void onStart() {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[0], 11), HexDecryptUtils.decrypt(new byte[0], 102));
    }

    public void onResume(Activity activity) {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SdkBootstrap.dispatchActivityStart(activity);
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[0], 77), HexDecryptUtils.decrypt(new byte[0], 186));
        // getIntent returns the intent the activity currently holds. onNewIntent passes the new
        // intent directly, because getIntent keeps returning the old one unless setIntent is
        // called.
        handleDeepLink(activity.getIntent());
    }
    /**
     * This is not a registry event and is only forwarded to SdkBootstrap.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkBootstrap.dispatchActivityResult(activity, requestCode, resultCode, data);

    }

    // Collects intent extras and URI query parameters as deeplink params.
    public final void handleDeepLink(Intent intent) {
        // Only intents whose component class name contains the splash url string are processed,
        // and a null intent or component does nothing.
        if (intent != null) {
            ComponentName componentName = intent.getComponent();

            if (componentName != null && componentName.getClassName().contains(SplashAdManager.getInstance().getSplashUrl())) {
                HashMap<String, String> extraMap = null;
                Bundle bundle = intent.getExtras();
                // A missing extras bundle becomes an empty one, so the loop runs zero times and
                // URI parameters can still be collected.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                extraMap = new HashMap<>();
                for (String key : bundle.keySet()) {
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[0], 158), Base64DecryptUtils.decrypt(new byte[0], 189) + key + HexDecryptUtils.decrypt(new byte[0], 37) + bundle.get(key));
                    Object value = bundle.get(key);
                    // Null values are skipped. String, Long, Integer and Boolean values are read
                    // with their typed getters, and any other type is turned into text with
                    // String.valueOf.
                    if (value != null) {
                        if (value instanceof String) {
                            extraMap.put(key, bundle.getString(key));
                        } else if (value instanceof Long) {
                            extraMap.put(key, String.valueOf(bundle.getLong(key)));
                        } else if (value instanceof Integer) {
                            extraMap.put(key, String.valueOf(bundle.getInt(key)));
                        } else if (value instanceof Boolean) {
                            extraMap.put(key, String.valueOf(bundle.getBoolean(key)));
                        } else {
                            extraMap.put(key, String.valueOf(bundle.get(key)));
                        }
                    }
                }
                Uri uri = intent.getData();
                if (uri != null) {
                    // Query parameters are put after the extras, so a key found in both ends up
                    // with the query value. For example, extras {id=5} with ?id=7&src=a give
                    // {id=7, src=a}. getQueryParameter returns the first value of a repeated key.
                    for (String key : uri.getQueryParameterNames()) {
                        String value = uri.getQueryParameter(key);
                        extraMap.put(key, value);
                        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[0], 76), HexDecryptUtils.decrypt(new byte[0], 245) + key + Base64DecryptUtils.decrypt(new byte[0], 107) + value);
                    }
                }
                // An empty result leaves any previously stored deeplink params in place.
                if (extraMap.size() > 0) {
                    StoreHelper.getInstance().setDeeplinkParams(extraMap);
                }
            }
        }
    }

    public void onPause(Activity activity) {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        // SdkBootstrap is told of a stop on pause, which pairs with the start sent from onResume.
        SdkBootstrap.dispatchActivityStop(activity);
    }

    public void onStop() {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);

    }

    public void onDestroy() {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onDetach() {

    }

    /**
     * This calls handleDeepLink with the incoming intent, since the activity's getIntent would
     * still return the old one.
     */
    public void onNewIntent(Activity activity, Intent intent) {
        SdkBootstrap.dispatchNewIntent(activity, intent);
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[0], 237), Base64DecryptUtils.decrypt(new byte[0], 138) + intent);
        handleDeepLink(intent);
    }
    public void showAdIfNeeded(boolean isSplash){
        int hideAdFlag = StoreHelper.getInstance().getHideAdFlag();
        // A load starts only for the splash case and when the stored flag is anything other than
        // 1. For example, flag 0 with isSplash true calls checkAndLoad, while flag 1 never does.
        if (isSplash && hideAdFlag != 1) {
            AdManager.getInstance2().checkAndLoad();
        }
    }
    public Lifecycle getLifecycle() {
        return this.registry;
    }
}
