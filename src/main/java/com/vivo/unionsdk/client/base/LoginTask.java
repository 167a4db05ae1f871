/*
 * Runs the WebView login in two steps. doTask syncs the saved account cookies, and when that
 * finishes LoginStep posts a LoginFollowUpTask to the UI thread.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;

import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.account.LoginCallback;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/** WebView login: restores the last account's cookies, then opens the login page. */
public class LoginTask extends SafetyTask {
    public final BaseSdkClient client;
    public final Activity activity;

    public LoginTask(BaseSdkClient client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        // The follow-up is started from the callback rather than here, so it only runs after the
        // cookie sync reports back.
        AccountCookieManager.getInstance(activity).syncCookies(new LoginStep(this));
    }

    public static class LoginStep implements LoginCallback {
        public final LoginTask task;

        public LoginStep(LoginTask task) {
            this.task = task;
        }

        @Override
        public void onFinished() {
            // Moves the follow-up onto the UI thread, whichever thread reported the sync.
            ThreadUtils.runOnUiThread(new LoginFollowUpTask(this));
        }
    }
}
