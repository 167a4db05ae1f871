/*
 * Clickable text span, drawn in a fixed color with an underline, that opens its URL through
 * SplashAdManager in the SDK's current activity.
 */
package app.config.xml;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.sdk.boot.lifecycle.SdkManager;

import com.android.lib.string.decrypt.HexDecryptUtils;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

/**
 * 自定义链接带下划线的ClickableSpan
 */
public class LinkSpan extends ClickableSpan {
    public final String url;
    public final int color;

    public LinkSpan(String url, int color) {
        this.url = url;
        this.color = color;
    }

    /**
     * Logs the URL and the current activity, then opens the URL at once if an activity is
     * available. Otherwise it posts a ClickRetryTask to the main thread to try once more after 500
     * ms.
     */
    @Override
    public void onClick(@NonNull View widget) {
        Activity activity = SdkManager.getSdk().getCurrentActivity();
        String msg = HexDecryptUtils.decrypt(new byte[]{},
                24) + url + HexDecryptUtils.decrypt(new byte[]{}, 41) + activity;
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 204), msg);
        if (activity != null) {
            SplashAdManager.openUrl(activity, url);
        } else {
            HandlerUtils.runOnMainThreadDelayed(new ClickRetryTask(this), 500L);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link styling first; the color set below then replaces its link
        // color.
        super.updateDrawState(ds);
        // 设置颜色
        ds.setColor(color);
        // 设置下划线
        ds.setUnderlineText(true);
    }
}
