package com.vivo.mobilead.strings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.listener.ClickInfoProvider;
import com.vivo.mobilead.model.ViewClickInfo;

/**
 * The web view of the ad pages: scripts and DOM storage on (the pages talk to the app through their JS
 * bridges), third-party cookies only where the ad allows them, and whether and where the user has touched the page.
 */
public class BaseAdView extends CommonWebView implements ClickInfoProvider {
    protected boolean isCookieAccess;
    private final TouchInfo touchInfo = new TouchInfo();

    /** The last touch on the page: its down and up points on the screen, and the up point in the page. */
    private static final class TouchInfo extends ViewClickInfo {
        void onTouch(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = event.getEventTime();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = event.getRawX();
                upY = event.getRawY();
                localUpX = event.getX();
                localUpY = event.getY();
                upTime = event.getEventTime();
            }
        }
    }

    public BaseAdView(Context context, boolean dynamic) {
        super(context);
        init();
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchInfo.onTouch(event);
        return super.onTouchEvent(event);
    }

    @Override
    public ViewClickInfo getClickInfo() {
        return touchInfo;
    }
}
