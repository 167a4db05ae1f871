/*
 * Keeps one shared account object that stores the app context and config, follows activity
 * lifecycles, and passes login results to account callbacks registered per activity class. init
 * must run first, since it sets context, packageName and appType, which the reporting and
 * login-dispatch methods read; later init calls only log a warning. Callbacks are keyed by
 * canonical class name, so registering again for the same class replaces the earlier callback, and
 * the destroy hook removes it. openUrl starts its jump from the last resumed activity that
 * ActivityFilter allows, if there is one, and otherwise from the caller.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.DeviceStore;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {

    /**
     * Last resumed activity that ActivityFilter allowed; cleared only when that same instance is
     * destroyed.
     */
    private Activity currentActivity = null;
    /**
     * Created lazily by registerCallback; holds at most one callback per canonical class name.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    private static AccountManager instance;
    private Context context;
    private String packageName;
    private int appType;
    /**
     * Maps canonical class name to whether that activity's latest pause/resume event was a resume;
     * entries are never removed.
     */
    private HashMap<String, Boolean> activeStates = new HashMap<>();
    /**
     * True after an allowed resume; every other lifecycle event sets it back to false.
     */
    private boolean loggedIn;
    private RequestParams accountInfo;

    /**
     * synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void init(final Context context, VivoConfigInfo vivoConfigInfo) {
        // The context field doubles as the initialised flag.
        if (this.context == null) {
            // The application context is kept rather than the caller's context, so this singleton
            // does not hold on to an activity.
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = vivoConfigInfo.getAppType();
            final String initVal =
                HexDecryptUtils.decrypt(new byte[]{}, 172) +
                    packageName +
                    HexDecryptUtils.decrypt(new byte[]{}, 16) +
                    appType;
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 131), initVal);
            // The cast requires the application context to be an Application, and the hooks are
            // registered only on the first successful init.
            registerLifecycleCallbacks((Application) this.context);
        } else {
            LOG
                .w(Base64DecryptUtils.decrypt(new byte[]{}, 48),
                    Base64DecryptUtils.decrypt(new byte[]{}, 151));
        }
    }

    public void registerCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        // A null activity registers nothing.
        if (null == activity) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap<String, VivoAccountCallback>();
        }
        // getCanonicalName is null for anonymous and local classes, so all such activities share
        // the null key.
        final String canonicalName = activity.getClass().getCanonicalName();
        callbacks.put(canonicalName, vivoAccountCallback);
    }

    public void dispatchLoginResult(int loginState, RequestParams data, int paramError) {
        if (context != null) {
            // Stores whether login succeeded before any callback runs; this is skipped if init has
            // not run.
            final SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
            final boolean isLogin = loginState == 0 && (null != data);
            // commit writes synchronously, so the stored flag is current when the callbacks run.
            shared.edit().putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 247), isLogin).commit();
        }

        if (data != null) {
            // The account name is stored whenever data is present, even on the logout or cancel
            // paths.
            DeviceStore.getInstance(context).setAccountName(data.getName());
        }
        if (null != callbacks) {
            for (Map.Entry<String, VivoAccountCallback> entry : callbacks.entrySet()) {
                final VivoAccountCallback callback = entry.getValue();
                if (callback == null) {
                    continue;
                }
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    LOG
                        .d(Base64DecryptUtils.decrypt(new byte[]{}, 44),
                            Base64DecryptUtils.decrypt(new byte[]{}, 240) + entry.getKey());
                }
                LOG
                    .d(HexDecryptUtils.decrypt(new byte[]{}, 129),
                        Base64DecryptUtils.decrypt(new byte[]{}, 179) + callback.toString());
                // Outcome per callback: state 0 with data means login plus a report, state 2 means
                // logout with paramError and no report, and anything else means cancel plus a
                // report; for example, state 0 with null data takes the cancel branch.
                if (loginState == 0 && (null != data)) {
                    callback
                        .onVivoAccountLogin(data.getName(), data.getUid(), data.getToken());
                    // The report is sent inside the loop, so three registered callbacks produce
                    // three reports.
                    reportLoginState(loginState, data.getName(), data.getToken());
                } else if (loginState == 2) {
                    callback.onVivoAccountLogout(paramError);
                } else {
                    callback.onVivoAccountLoginCancel();
                    reportLoginState(loginState, null, null);
                }
            }
        }
    }

    private void reportLoginState(int loginState, String paramName, String token) {
        String state = null;
        // Maps the login state to a report label: 0 has one label, 2 has none (null), and every
        // other state shares a second label.
        if (loginState == 0) {
            state = Base64DecryptUtils.decrypt(new byte[]{}, 128);
        } else if (loginState == 2) {
            state = null;
        } else {
            state = Base64DecryptUtils.decrypt(new byte[]{}, 174);
        }
        final HashMap<String, String> params = new HashMap<String, String>();
        params
            .put(Base64DecryptUtils.decrypt(new byte[]{}, 255),
                HexDecryptUtils.decrypt(new byte[]{}, 26));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), state);
        params
            .put(HexDecryptUtils.decrypt(new byte[]{}, 16),
                Base64DecryptUtils.decrypt(new byte[]{}, 159));
        // paramName and token arrive as null from the cancel path.
        PayReporter.postReport(params, context, appType, packageName, paramName, token);
    }

    public void reportUsage(String name) {
        // Sends one of two fixed values, depending only on whether name is null or empty.
        PayReporter.reportParams(
            context,
            HexDecryptUtils.decrypt(new byte[]{}, 70),
            new String[]{TextUtils.isEmpty(name) ? Base64DecryptUtils.decrypt(new byte[]{}, 210)
                : Base64DecryptUtils.decrypt(new byte[]{}, 181)});
    }

    public void openUrl(Activity fromActivity, String url, int reqCode) {
        // Only http or https URLs continue; anything else returns silently.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }

        final HashMap<String, String> params = new HashMap<String, String>();
        params
            .put(Base64DecryptUtils.decrypt(new byte[]{}, 168), String.valueOf(1001));
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), url);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 36), String.valueOf(reqCode));

        // The tracked activity wins when present, but the package name is still read from
        // fromActivity, so fromActivity must be non-null.
        final Activity actualFromActivity = currentActivity == null ? fromActivity : currentActivity;
        final String pkgName = fromActivity.getPackageName();
        JumpUtils
            .jumpToClientActivity(
                actualFromActivity,
                HexDecryptUtils.decrypt(new byte[]{}, 137),
                pkgName,
                params);
    }

    public boolean hasResumedActivity() {
        // True if any tracked activity was last resumed rather than paused.
        return activeStates.containsValue(true);
    }

    /**
     * Plain holder; nothing in this class reads it back.
     */
    public void setAccountInfo(RequestParams mAccountInfo) {
        this.accountInfo = mAccountInfo;
    }

    public RequestParams getAccountInfo() {
        return accountInfo;
    }

    private void registerLifecycleCallbacks(final Application applicationContext) {
        applicationContext
            .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle arg1) {
                    // Only clears loggedIn; currentActivity is left unchanged.
                    deactivateCurrentActivity();
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    deactivateCurrentActivity();
                    // Compared by identity, so destroying a different activity leaves the tracked
                    // one in place.
                    if (currentActivity == activity) {
                        currentActivity = null;
                    }
                    if (null != callbacks) {
                        // Removed by class name, so destroying one instance of a class also drops
                        // the callback registered by another live instance of that class.
                        callbacks.remove(activity.getClass().getCanonicalName());
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    deactivateCurrentActivity();
                    activeStates.put(activity.getClass().getCanonicalName(), false);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Activities the filter rejects leave currentActivity, loggedIn and
                    // activeStates untouched.
                    if (ActivityFilter.isAllowed(activity.getClass().getCanonicalName())) {
                        currentActivity = activity;
                        loggedIn = true;
                        activeStates.put(activity.getClass().getCanonicalName(), true);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    deactivateCurrentActivity();
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    deactivateCurrentActivity();
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    deactivateCurrentActivity();
                }

                private void deactivateCurrentActivity() {
                    loggedIn = false;
                }
            });
    }
}
