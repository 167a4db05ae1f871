/*
 * Tracks one login session's state and picks how to authenticate. startLogin sets state 2 and
 * calls beginAuth, which cancels any earlier task, checks a package's installed version code
 * against the login type, and creates and connects either a PluginServiceClient or an
 * OfflineAuthTask. The task reports back through onAuthResult, which on a nonzero result drops the
 * task and starts PluginHelper before recording the state. setState notifies the session manager,
 * may show a toast, and posts a report.
 */
package com.vivo.unionsdk.connect;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.account.PluginHelper;
import com.vivo.unionsdk.account.UnionSessionManager;
import com.vivo.unionsdk.component.SdkStartup;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class AuthSession implements AuthTask.AuthTaskListener {

    private boolean sessionReady = false;

    private Context context;
    private String appKey;
    /**
     * Starts at 1 and is set to 2 while a login runs; afterwards it holds whatever value beginAuth
     * or the task passes to setState.
     */
    private int state = 1;
    private int loginType;
    private AuthTask authTask;

    public AuthSession(Context context, String appKey, int loginType) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.loginType = loginType;
    }

    public int getState() {
        return state;
    }

    public AuthTask getAuthTask() {
        return authTask;
    }

    /**
     * Re-entry guard: while state is 2 a second call only logs, and only setState moves the state
     * off 2.
     */
    public void startLogin() {
        if (state == 2) {
            LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                    Base64DecryptUtils.decrypt(new byte[]{}, 60));
            return;
        }
        state = 2;
        beginAuth(true);
    }

    private void setState(int s) {
        this.state = s;
        UnionSessionManager.getInstance().handleInitResult(state);
        // The toast appears only for states 3 or 4, and only where isVivoMobile is false.
        if (s == 3 ||
                s == 4) {
            if (!Helpers.isVivoMobile()) {
                Toast.makeText(context, StringResolver.resolve(Base64DecryptUtils.decrypt(new byte[]{}, 81)), Toast.LENGTH_SHORT).show();
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 106));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 0), String.valueOf(state));
        PayReporter.postReport(params, context, loginType, context.getPackageName(), null);
    }

    public void beginAuth(boolean useFingerprint) {
        String sb = HexDecryptUtils.decrypt(new byte[]{}, 235) + useFingerprint;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 218), sb);

        // With false, no task is created and the state goes straight to 5.
        if (!useFingerprint) {
            setState(5);
            return;
        }
        // Stops the older task before its reference is replaced, so only one task is connected at
        // a time.
        if (authTask != null) {
            authTask.cancel();
        }

        int versionCode = Helpers.getAppVersionCode(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 165));
        // Example: login type 0 with version 8 or type 2 with version 599 falls to the offline
        // task, any negative code does too, and other login types pass with any non-negative code.
        if (versionCode < 0) {
            sessionReady = false;
        } else if ((loginType == 0 && versionCode < 9) ||
                (loginType == 2 && versionCode < 600)) {
            sessionReady = false;
        } else {
            sessionReady = true;
        }

        // Whatever the login type, this host package also needs version 600 or higher for the
        // plugin client.
        if (context.getPackageName().equals(HexDecryptUtils.decrypt(new byte[]{}, 57)) && versionCode < 600) {
            sessionReady = false;
        }
        // Both branches run the same dynamic init; only the task class differs.
        if (sessionReady) {
            authTask = new PluginServiceClient(context, appKey, loginType, versionCode, this);
            SdkStartup.runDynamicInit(context);
        } else {
            authTask = new OfflineAuthTask(context, appKey, loginType, this);
            SdkStartup.runDynamicInit(context);
        }
        authTask.connect();
    }

    @Override
    public void onAuthResult(int state) {
        if (state != 0) {
            authTask = null;
            // Runs before setState, so the helper is started by the time the manager and the
            // report see the failed state.
            PluginHelper.getInstance().start();
        }
        setState(state);
    }
}
