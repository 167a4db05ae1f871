/*
 * Shows an ad's HTML page in a web view and routes the page's script calls back into native click
 * handling and reporting. bindAd stores the ad fields and calls setupWebView, which registers
 * JavaScript interfaces and clients according to interactMode and smartH5. It then loads either
 * the exposure-config page (interact mode) or the description URL with an orientation parameter
 * added (smart H5 mode). In interact mode a main-looper handler posts a one-second tick to the
 * WebCallback, and setMute and notifyFocusChanged push JSON to the page through loadUrl. Download
 * calls from the page go through bridge or DownloadBridge, which jump, set jumpResult and report
 * through reportClick; setInteract and setSmartH5 must be called before bindAd, because
 * setupWebView reads them.
 */
package com.vivo.mobilead.unified.base.ad.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail2;
import com.vivo.ad.model.AdNamedCount;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.model.constant.ClickScene;
import com.vivo.mobilead.net.UrlBuilder;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.report.constant.ReportType;
import com.vivo.mobilead.strings.BaseAdView;
import ad.util.ContextUtils;
import com.vivo.mobilead.unified.base.widget.card.AdJsBridge;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdReporter3;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.ClickResult;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DegradeUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.ScriptUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.AdClickUtil;
import com.vivo.mobilead.util.broadcast.AdDownloadListener;
import com.vivo.mobilead.util.broadcast.BroadcastMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends BaseAdView implements IView, S5View {

    /**
     * Bound ad, null until bindAd runs; the bridge methods, DownloadBridge and handleClick read it
     * without a null check, so the page must only call them after binding.
     */
    private AdData adInfo;
    private String adId;
    private int sourceType;
    private int interactType;
    /**
     * Outcome of the latest stream click: reset to -1 when a click starts, then set from
     * directJump or handleClick, and copied into the model again by reportClick.
     */
    private int jumpResult;
    private BackUrlInfo backUrlInfo;
    private WebCallback webCallback;

    /**
     * Exposed to the page only in smart H5 mode; setPreloadFlag forwards to it.
     */
    private ConnectionChecker preloadHelper = new ConnectionChecker();
    private Context context;
    /**
     * interactMode is checked before smartH5 in setupWebView and bindAd, so when both are true
     * only the interact path runs.
     */
    private boolean interactMode = false;
    private boolean smartH5 = true;
    /**
     * Starts from the visibility at construction and is then updated by windowFocusListener;
     * isViewable combines it with the current visibility.
     */
    private boolean focused = getVisibility() == VISIBLE;

    /**
     * Runs reloadTask on the main thread; destroy sets it to null, which is why every use checks
     * it first.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Passed to JumpUtil.directJump on stream clicks; defaults to 1 until setFrom changes it.
     */
    private int from = 1;

    private String tokenA = HexDecryptUtils.decrypt(new byte[]{}, 160);
    private String tokenB = HexDecryptUtils.decrypt(new byte[]{}, 229);
    private String tokenC = HexDecryptUtils.decrypt(new byte[]{}, 232);

    /**
     * Reposts itself every 1000 ms, so once started it keeps ticking until
     * removeCallbacksAndMessages(null) clears it (start, stop or destroy); after destroy the null
     * handler ends the chain.
     */
    private SafeRunnable reloadTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onInteractTick();
            }
            if (handler != null) {
                handler.postDelayed(reloadTask, 1000);
            }
        }
    };

    /**
     * Added in onAttachedToWindow and removed on detach and in destroy, so focused tracks window
     * focus only while attached.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            focused = hasFocus;
        }
    };

    /**
     * Registered with AdClickUtil on each stream click; a message is handled only when an Activity
     * can be found from the view's context.
     */
    private AdDownloadListener jumpListener = new AdDownloadListener() {
        @Override
        public void onMessage(BroadcastMessage message) {
            Activity activity = ContextUtils.findActivity(getContext());
            if (activity != null) {
                AdClickUtil.handle(message, adInfo, activity);
            }
        }
    };

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; the context is kept for button text, orientation checks and
     * jumps.
     */
    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * On API 11 to 18 three interfaces are removed before any are added. The click position
     * defaults to 1 when the ad or its control is missing and is handed to DownloadBridge for
     * StreamClickChecker. Interact mode registers only bridge; smart H5 registers DownloadBridge
     * and preloadHelper; with both flags false no interface is added.
     */
    private void setupWebView(Context context, final AdData adInfo) {
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 19) {
            removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 10));
            removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 7));
            removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 212));
        }
        int size = 1;
        if (adInfo != null && adInfo.getAdControl() != null) {
            size = adInfo.getAdControl().getClickPosition();
        }
        if (interactMode) {
            addJavascriptInterface(bridge, Base64DecryptUtils.decrypt(new byte[]{}, 41));
        } else if (smartH5) {
            addJavascriptInterface(new DownloadBridge(this, size), Base64DecryptUtils.decrypt(new byte[]{}, 67));
            addJavascriptInterface(preloadHelper, Base64DecryptUtils.decrypt(new byte[]{}, 28));
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Reports the download start with 0 when isClick() is true and 1 otherwise.
                AdReporter3.reportDownloadStart(adInfo, adId, isClick() ? 0 : 1);
            }
        });
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adInfo) {

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // Script injection happens only in smart H5 mode and only when the ad has a
                // control; the null callback discards the script's result.
                if (smartH5) {
                    if (adInfo != null && adInfo.getAdControl() != null) {
                        view.evaluateJavascript(ScriptUtils.buildScript(context,
                                adInfo.getAdControl().getInjectJs(), adInfo.getAdControl().getInjectJsParams()), null);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The base client handles the page first, then the callback is told the URL.
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Both ordinary load errors and SSL errors are reported to the callback as the
                // same onPageError.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onPageError();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Whether the SSL error proceeds or cancels is left to the base client; this
                // override only adds the callback.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (webCallback != null) {
                    webCallback.onPageError();
                }
            }

        });
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * 绑定数据
     */
    public void bindAd(AdData adInfo, String adId, BackUrlInfo backUrlInfo, int interactType, int sourceType) {
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.adId = adId;
        this.sourceType = sourceType;
        this.interactType = interactType;
        // setupWebView runs on every bind, so the interfaces registered depend on the flags at the
        // moment of this call.
        setupWebView(getContext(), adInfo);

        if (interactMode) {
            // Interact mode loads only when the exposure config has a non-empty name; stopping the
            // timer then sends a focus-false message, followed by an unmute message.
            if (adInfo.getExposureConfig() != null && !TextUtils.isEmpty(adInfo.getExposureConfig().getName())) {
                loadUrl(adInfo.getExposureConfig().getName());
                stopInteractTimer();
                setMute(false);
            }

        } else if (smartH5) {
            // The description URL gets one extra parameter whose key and value differ between
            // portrait and any other orientation.
            String desUrl = adInfo.getDescription();
            if (!TextUtils.isEmpty(desUrl)) {
                HashMap<String, String> params = new HashMap<>();
                if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                    params.put(HexDecryptUtils.decrypt(
                            new byte[]{}, 90),
                            HexDecryptUtils.decrypt(new byte[]{}, 224));
                } else {
                    params.put(HexDecryptUtils.decrypt(
                            new byte[]{}, 205),
                            Base64DecryptUtils.decrypt(new byte[]{}, 246));
                }
                desUrl = UrlBuilder.appendParams(desUrl, params);

            }
            if (!TextUtils.isEmpty(desUrl)) {
                // The preload flag is set to 1 and the fallback page is loaded before desUrl, so
                // desUrl is the last load request.
                setPreloadFlag(1);
                loadFallbackPage();
                loadUrl(desUrl);
            }
        }
    }

    public void loadFallbackPage() {
        if (smartH5) {
            // Only smart H5 mode loads the fallback page; otherwise the call does nothing.
            loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 71));
        }
    }


    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    public void setInteract(boolean isInteract) {
        this.interactMode = isInteract;
    }

    public void setMute(boolean isMute) {
        // Only in interact mode: builds a JSON object with a fixed type field and the mute flag,
        // wraps it between two fixed strings and passes the result to loadUrl. If a put fails, the
        // partly filled object is still sent.
        if (interactMode) {
            JSONObject js = new JSONObject();
            try {
                js.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 164));
                js.put(HexDecryptUtils.decrypt(new byte[]{}, 19), isMute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = js.toString();
            StringBuilder script = new StringBuilder();
            script.append(Base64DecryptUtils.decrypt(new byte[]{}, 249)).append(param).append(HexDecryptUtils.decrypt(new byte[]{}, 14));
            loadUrl(script.toString());
        }
    }

    public void startInteractTimer() {
        if (interactMode) {
            if (handler != null) {
                // Clearing all pending messages first means only one reloadTask chain can run; the
                // first tick arrives after 1000 ms, then the page is told it has focus.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(reloadTask, 1000);
            }
            notifyFocusChanged(true);
        }
    }

    public void stopInteractTimer() {
        if (interactMode) {
            if (handler != null) {
                // Removes any pending tick before telling the page it lost focus; this does
                // nothing outside interact mode.
                handler.removeCallbacksAndMessages(null);
            }
            notifyFocusChanged(false);
        }
    }


    public void notifyFocusChanged(boolean hasFocus) {
        // Same wrapping scheme as setMute, with its own type string and a focus boolean; ignored
        // outside interact mode.
        if (interactMode) {
            JSONObject js = new JSONObject();
            try {
                js.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 254));
                js.put(HexDecryptUtils.decrypt(new byte[]{}, 85), hasFocus);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String param = js.toString();
            StringBuilder script = new StringBuilder();
            script.append(Base64DecryptUtils.decrypt(new byte[]{}, 238)).append(param).append(HexDecryptUtils.decrypt(new byte[]{}, 242));
            loadUrl(script.toString());
        }

    }

    public void setSmartH5(boolean isSmartH5) {
        this.smartH5 = isSmartH5;
    }

    public void setPreloadFlag(int type) {
        if (smartH5) {
            // Forwarded only in smart H5 mode; bindAd calls it with 1 before loading the page.
            preloadHelper.setPreloadFlag(type);
        }
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        // The IView methods delegate to the standard View measure and layout calls, so an external
        // layout engine can size and place this view.
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void destroy() {
        // Interfaces are removed and the view is detached before the handler is cleared and set to
        // null, so reloadTask cannot repost; the base destroy runs last.
        removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 133));
        removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 217));
        removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 94));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        removeFocusListener();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.destroy();
    }

    /**
     * js桥接类
     */
    private AdJsBridge bridge = new AdJsBridge() {

        @JavascriptInterface
        public void downloadApp() {
            // The degrade flag is read before refreshDisplayType runs, and the model disables auto
            // jump; the result code from jumpFromH5 goes to the callback along with the H5 click
            // scene.
            boolean degradeJump = DegradeUtils.isDegradeJump(adInfo);

            AdModel adModel = new AdModel()
                    .setAutoJump(false)
                    .setAdId(adId)
                    .setSourceTag(adInfo.getSourceTag())
                    .setBackUrlInfo(backUrlInfo)
                    .setInteractType(interactType)
                    .setSourceType(sourceType)
                    .setView(AdWebView.this);

            adInfo.refreshDisplayType();

            int resultCode = JumpUtil.jumpFromH5(getContext(), adInfo, adModel);
            if (webCallback != null) {
                webCallback.onDownloadClick(resultCode, degradeJump, ClickScene.H5);
            }
        }

        @JavascriptInterface
        public void reportAdEvent(String actionType, String extraJson) throws JSONException {
            AdReporter3.reportAdEvent(adInfo, actionType, extraJson);
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // True only while the view is VISIBLE and its window has focus; INVISIBLE or GONE
            // always gives false.
            return getVisibility() == VISIBLE && focused;
        }
    };

    /**
     * 供流化H5页面调用的下载按钮桥接类
     */
    public final class DownloadBridge {
        /**
         * The web view and click position are passed to StreamClickChecker, which decides whether
         * a page click is accepted.
         */
        private CommonWebView webView;
        private int position;

        public DownloadBridge(CommonWebView webView, int position) {
            this.webView = webView;
            this.position = position;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            // Any exception while building the text is logged, and an empty string is returned to
            // the page.
            try {
                return AdTextUtils.getDownloadBtnText(context, adInfo);
            } catch (Exception e) {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 119) + e.getMessage();
                VOpenLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 234), msg);
            }
            return "";
        }

        @JavascriptInterface
        public void streamDownloadApp() {

            // Rejected clicks return before any listener registration or reporting.
            if (!StreamClickChecker.canClick(position, webView)) {
                return;
            }
            AdClickUtil.register(adInfo, jumpListener);

            jumpResult = -1;

            boolean degradeJump = DegradeUtils.isDegradeJump(adInfo);

            AdModel adModel = new AdModel()
                    .setAdId(adId)
                    .setSourceType(sourceType)
                    .setInteractType(interactType)
                    .setView(AdWebView.this);

            // Direct-jump ads use directJump with from; other ads go through handleClick with the
            // degrade flag computed from the ad.
            if (JumpUtil.isDirectJump(adInfo)) {
                jumpResult = JumpUtil.directJump(context, adInfo, from, adModel);
            } else {
                adModel.setDegradeJump(degradeJump);
                jumpResult = handleClick(adModel);
            }
            // This overload always reports download type 2 and area -1.
            adModel
                    .setJumpResult(jumpResult)
                    .setAreaType(-1)
                    .setDownloadType(2)
                    .setClickScene(ClickScene.H5);
            reportClick(adModel, HexDecryptUtils.decrypt(new byte[]{}, 75));
        }

        @JavascriptInterface
        public void streamDownloadApp(int downloadType, final boolean isCapableLoc) {
            // Same flow as the overload above, except that downloadType comes from the page and
            // isCapableLoc is used as the degrade flag instead of DegradeUtils.
            if (!StreamClickChecker.canClick(position, webView)) {
                return;
            }
            AdClickUtil.register(adInfo, jumpListener);

            jumpResult = -1;

            AdModel adModel = new AdModel()
                    .setAdId(adId)
                    .setSourceType(sourceType)
                    .setInteractType(interactType)
                    .setView(AdWebView.this);

            if (JumpUtil.isDirectJump(adInfo)) {
                jumpResult = JumpUtil.directJump(context, adInfo, from, adModel);
            } else {
                adModel.setDegradeJump(isCapableLoc);
                jumpResult = handleClick(adModel);
            }
            adModel
                    .setJumpResult(jumpResult)
                    .setClickScene(ClickScene.H5)
                    .setAreaType(-1)
                    .setDownloadType(downloadType);
            reportClick(adModel, Base64DecryptUtils.decrypt(new byte[]{}, 46));
        }
    }

    private void reportClick(AdModel adModel, String type) {
        // Nothing is reported when no ad is bound.
        if (adInfo == null) {
            return;
        }

        ViewClickInfo viewClickInfo = getClickInfo();
        if (viewClickInfo != null) {
            // Release coordinates are truncated to int, and only when click info exists; otherwise
            // the model keeps its existing values.
            adModel.setLocalUpX((int) viewClickInfo.getLocalUpX())
                    .setLocalUpY((int) viewClickInfo.getLocalUpY())
                    .setUpX((int) viewClickInfo.getUpX())
                    .setUpY((int) viewClickInfo.getUpY());
        }

        // The click action is reported first, with -999 in four coordinate slots; the full click
        // report follows.
        AdReporter.reportClickEvent(adInfo, AdModel2.Event.clickAction,
                adModel.downX, adModel.downY, adModel.upX, adModel.upY,
                -999, -999, -999, -999, adId, adModel.clickMode, null);

        // The interact type is forced to 1 for the click report, whatever handleClick used.
        adModel.setJumpResult(jumpResult)
                .setAdId(adId)
                .setSourceTag(adInfo.getSourceTag())
                .setInteractType(1);
        AdReporter3.reportClick(adInfo, AdTextUtils.getButtonText(context, adInfo), adModel, String.valueOf(ReportType.CLICK), false, type);
    }

    /**
     * 处理点击事件
     */
    private int handleClick(AdModel adModel) {
        // Shortcut path first: a shortcut count of exactly 1 returns 1 on success, or opens the
        // landing page and returns 2 on failure, without touching the jumpResult field. The
        // strategy path returns 1 if the subtitle can be opened, otherwise it opens the landing
        // page and returns 2. With neither, the field is returned unchanged; the stream callers
        // set it to -1 first, so the result is -1.
        AdDetail2 strategy = adInfo.getStrategy();
        AdNamedCount shortcut = adInfo.getShortcut();

        String sourceTag = adInfo.getSourceTag();
        adModel.setAdId(adId).setInteractType(interactType);
        if (shortcut != null && 1 == shortcut.getCount()) {
            ClickResult result = CommonHelper.handleShortcutClick(context, adInfo, backUrlInfo, interactType);
            if (result.success) {
                AdReporter3.reportJumpResult(adInfo, 0, 0, "",
                        adId, -1, -1, sourceTag);
                return 1;
            } else {
                JumpUtil.openLandingPage(getContext(),
                        adInfo, adModel);
                AdReporter3.reportJumpResult(adInfo, 1, result.errorCode,
                        result.errorMsg, adId, -1, -1, sourceTag);
                return 2;
            }
        }

        if (strategy != null) {
            if (CommonHelper.canOpen(getContext(), strategy.getSubtitle())) {
                // The action is reported before the subtitle target is opened.
                ReportUtils.reportAction(adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 143), String.valueOf(interactType));
                CommonHelper.open(getContext(),
                        strategy.getSubtitle(),
                        adInfo,
                        adId,
                        String.valueOf(sourceType),
                        String.valueOf(interactType));
                jumpResult = 1;
            } else {
                JumpUtil.openLandingPage(getContext(),
                        adInfo, adModel);
                jumpResult = 2;
            }
        }
        return jumpResult;
    }

    private void removeFocusListener() {
        // Called from both detach and destroy; getViewTreeObserver is null-checked before removal.
        ViewTreeObserver treeObserver = getViewTreeObserver();
        if (treeObserver != null) {
            treeObserver.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The focus listener is added on each attach and removed on each detach, so adds and
        // removes stay paired.
        super.onAttachedToWindow();

        ViewTreeObserver treeObserver = getViewTreeObserver();
        if (treeObserver != null) {
            treeObserver.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeFocusListener();
    }

    public void setWebCallback(WebCallback webCallback) {
        // May be null; every use of webCallback in this class checks for null first.
        this.webCallback = webCallback;
    }

}
