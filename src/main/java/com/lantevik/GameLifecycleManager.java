/*
 * Shows a floating menu and starts background music once per instance, then keeps that music in
 * step with the foreground activity. init stops early on a repeated call or when the lower-cased
 * device ID contains a given marker string. Otherwise it initializes FloatMenuManager, shows its
 * float, initializes MusicManager and registers activity callbacks. The callbacks pause and resume
 * music only when MusicManager.openBgMusic() is true and isGameActivity accepts the activity.
 * isGameActivity accepts a class that FloatMenuManager whitelists, or one whose name equals what
 * ConfigBridge maps the splash URL to.
 */
package com.lantevik;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.SdkManager;
import app.startup.plugin.ConfigBridge;
import app.config.xml.SplashAdManager;
import app.floatmenu.FloatMenuManager;
import app.floatmenu.MusicManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

public class GameLifecycleManager {

    /**
     * Log tag shared by every log call in this class.
     */
    private static String TAG = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 122);
    /**
     * Set only after the device check passes, so a skipped init can be retried. It also keeps a
     * second init on the same instance from registering a second set of lifecycle callbacks.
     */
    private boolean isInit = false;

    public void init(Context context) {
        if (isInit) {
            return;
        }

        Logger.logDebugWithStack(TAG, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 83) + context);
        // The ID is lower-cased before the contains test, so upper-case letters in the device ID
        // do not affect the match.
        String deviceId = Utils.getDeviceId().toLowerCase();
        if (deviceId.contains(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 239))) {
            Logger.logDebugWithStack(TAG, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 70));
            return;
        }

        // Marked done before the managers are set up, so init is not repeated even if a later step
        // throws.
        isInit = true;

        // The singleton gets the context through init before showFloat is called on it.
        FloatMenuManager.getInstance().init(context);
        FloatMenuManager.getInstance().showFloat();
        MusicManager.initMusic();
        // Registered last, so the callbacks can call MusicManager only after initMusic has run.
        registerLife();
    }

    private void registerLife() {
        // Callbacks go on the SDK's Application rather than the passed context, so they fire for
        // every activity of that application; the empty overrides are required by the interface.
        SdkManager.getSdk().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Logger.logDebugWithStack(TAG, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 181));
                // The cheap setting check runs first, so isGameActivity and its lookups and
                // logging run only when background music is enabled.
                if (MusicManager.openBgMusic()) {
                    if (isGameActivity(activity)) {
                        MusicManager.onResume();
                    }
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Logger.logDebugWithStack(TAG, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 73));
                // Mirrors onActivityResumed, so music pauses only for the same activities it
                // resumes for.
                if (MusicManager.openBgMusic()) {
                    if (isGameActivity(activity)) {
                        MusicManager.onPause();
                    }
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * The whitelist wins over the lookup: a whitelisted class returns true without being compared
     * with the value mapped from the splash URL.
     */
    private boolean isGameActivity(Activity activity) {
        String splashUrl = SplashAdManager.getInstance().getSplashUrl();
        String lookup = ConfigBridge.getDefault().lookup(splashUrl);
        String clsName = activity.getClass().getName();
        Logger.logDebugWithStack(TAG, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 121) + splashUrl + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 211) + lookup + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 58) + clsName);
        boolean whitelisted = FloatMenuManager.getInstance().includeWhitelist(clsName);
        if (whitelisted) {
            return true;
        }
        return lookup.equals(clsName);
    }
}
