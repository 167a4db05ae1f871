/*
 * Runnable that opens the held LinkSpan's URL through SplashAdManager in whichever activity the
 * SDK reports as current when it runs.
 */
package app.config.xml;

import android.app.Activity;

import app.sdk.boot.lifecycle.SdkManager;

public class ClickRetryTask implements Runnable {
    public final LinkSpan ls;

    public ClickRetryTask(LinkSpan linkSpan) {
        ls = linkSpan;
    }

    @Override
    public void run() {
        Activity activity2 = SdkManager.getSdk().getCurrentActivity();
        SplashAdManager.openUrl(activity2, ls.url);
    }
}
