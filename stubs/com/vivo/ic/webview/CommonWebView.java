// Stands in for the web view of the vivo web-view library (com.vivo.ic.webview.CommonWebView) that the ad pages use:
// only the members they call.
package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.vivo.mobilead.player.AdWebCallback;

public class CommonWebView extends WebView {
    private AdWebCallback webCallBack;
    private boolean click;

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebCallBack(AdWebCallback webCallBack) {
        this.webCallBack = webCallBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            click = true;
        }
        return super.onTouchEvent(event);
    }

    /** Whether the user has clicked in the page. */
    public boolean isClick() {
        return this.click;
    }
}
