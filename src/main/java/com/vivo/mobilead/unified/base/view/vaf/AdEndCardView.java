package com.vivo.mobilead.unified.base.view.vaf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.AdWebCallback;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.jsbridge.JsWebView;

/**
 * A template node that holds the ending card shown after the video in a container of its own; in style 0
 * it plays the ad's video there.
 */
public class AdEndCardView extends NativeViewBase {
    private boolean autoStart;
    private VideoPlayerView playerView;
    private JsWebView jsWebView;

    public AdEndCardView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new FrameLayout(context.forViewConstruction());
    }

    /** Shows the video player in the card (made the first time), or hides it. */
    public void setVideoEnabled(boolean enabled) {
        if (enabled && playerView == null) {
            playerView = new VideoPlayerView(mContext.forViewConstruction());
            ((FrameLayout) __mNative).addView(playerView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (playerView != null) {
            playerView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void bindAd(AdData adData, String sourceId, BackUrlInfo backUrlInfo, int adType, int position) {
        if (playerView != null) {
            playerView.setAdData(adData);
            if (autoStart) {
                playerView.startPlayback();
            }
        }
    }

    public void setListener(AdWebCallback callback) {
        if (playerView != null) {
            playerView.setMediaCallback(callback);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoStart = autoPlay;
    }

    /** The player plays no sound track, so muting changes nothing it plays. */
    public void setMute(boolean muted) {
    }

    public void play() {
        if (playerView != null) {
            playerView.startPlayback();
        }
    }

    public void resume() {
        if (playerView != null) {
            playerView.resumePlayback();
        }
    }

    public void pause() {
        if (playerView != null) {
            playerView.pausePlayback();
        }
    }

    /** The reward page passes 1 or 2 here as its end page is shown (not a play position); nothing the card shows reads it, so it is not kept. */
    public void setProgress(int progress) {
    }

    public void seekTo(int position) {
        if (playerView != null) {
            playerView.seekTo(position);
        }
    }

    public void destroy() {
        if (playerView != null) {
            playerView.release();
        }
        if (jsWebView != null) {
            ((FrameLayout) __mNative).removeView(jsWebView);
            jsWebView.destroy();
            jsWebView = null;
        }
    }

    /** The card's JS video page (made the first time it is asked for), filling the card. */
    public JsWebView getJsWebView() {
        if (jsWebView == null) {
            jsWebView = new JsWebView(mContext.forViewConstruction(), true);
            ((FrameLayout) __mNative).addView(jsWebView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return jsWebView;
    }

    /** Shows the ad's web end card in the card: a web view that loads the url and reports to the callback. */
    public CommonWebView createWebView(AdData adData, String positionId, String url, AdWebCallback callback, int type,
                                       VafContext vafContext) {
        CommonWebView webView = new CommonWebView(mContext.forViewConstruction());
        webView.setWebCallBack(callback);
        ((FrameLayout) __mNative).addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public static class Builder implements IBuilder {
        private boolean autoStart;

        /** The callers add the card's content for its style themselves (player, web page), so the card keeps none. */
        public Builder setStyle(int style) {
            return this;
        }

        /** Nothing the card does reports, so the switch is not kept. */
        public Builder setReportEnabled(boolean reportEnabled) {
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            AdEndCardView view = new AdEndCardView(vafContext, viewCache);
            view.autoStart = autoStart;
            return view;
        }
    }
}
