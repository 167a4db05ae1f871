/*
 * Shows a web page inside a full-screen dialog for login or payment, and connects the page's
 * JavaScript to the native account, pay and cookie managers. onCreateContent builds the layout,
 * configures the WebView, reads the action type and start URL from params, then calls loadUrl.
 * loadUrl attaches JsBridge only when the URL passes isUrlAllowed. Link clicks update targetUrl,
 * and every bridge method except close checks targetUrl again before acting. When the dialog is
 * destroyed, notifyAccountAction reports a login that never completed or a payment still in
 * progress.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.UnionSessionManager;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseDialog;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebViewPage extends BaseDialog {
    /**
     * Request code that onRequestPermissionsResult compares against.
     */
    private static final int REQUEST_CODE = 0x2537;
    private WebView webView;
    /**
     * Stays false unless the params carry the flag. When true, a back press with no web history
     * left ends the process.
     */
    private boolean killProcessOnExit = false;
    /**
     * Stays -1 when the param is missing or not a number; notifyAccountAction then reports
     * nothing.
     */
    private int actionType = -1; // 0-invoke login, 1-invoke pay
    /**
     * Set by the bridge's login callback. notifyAccountAction reads it to decide whether to report
     * a failed login.
     */
    private boolean accountLoggedIn;
    private ProgressBar progressBar;
    /**
     * Set by the bridge's clearHistory when its argument is non-zero, and consumed by the next
     * doUpdateVisitedHistory.
     */
    private boolean clearHistoryPending;
    /**
     * Volatile because the UI thread writes it (loadUrl, shouldOverrideUrlLoading) and the
     * background thread that runs JavaScript-interface calls reads it.
     */
    private volatile String targetUrl;
    /**
     * Start URL with the extra parameter appended; it is reused to report device info again after
     * logout.
     */
    private String currentUrl;
    /**
     * Full-size overlay shown on a load error; tapping it retries the load.
     */
    private TextView statusText;

    public WebViewPage(Activity context, Map<String, String> params) {
        super(context, params);
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must run before configureWebView and loadUrl, because it creates the webView that both
        // of them use.
        buildContentView();
        configureWebView();
        setActionType(params.get(HexDecryptUtils.decrypt(new byte[]{}, 140)));
        loadUrl(params.get(HexDecryptUtils.decrypt(new byte[]{}, 84)));
        // Only a present, non-empty value replaces the default false; any text other than a
        // case-insensitive "true" yields false.
        if (!TextUtils.isEmpty(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 154)))) {
            killProcessOnExit = Boolean.parseBoolean(params.get(Base64DecryptUtils.decrypt(new byte[]{}, 242)));
        }
    }

    private void buildContentView() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the page's input fields
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout mainLayout = new RelativeLayout(activity);
        webView = new WebView(activity);
        mainLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        statusText = new TextView(activity);
        // Fills the parent and is added after the web view, so when visible it covers the page
        // completely.
        RelativeLayout.LayoutParams errorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        errorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(statusText, errorLayoutParams);
        statusText.setText(HexDecryptUtils.decrypt(new byte[]{}, 93));
        statusText.setBackgroundColor(Color.WHITE);
        statusText.setGravity(Gravity.CENTER);
        statusText.setVisibility(View.GONE);
        // While the overlay is shown this listener consumes every touch, so the page cannot be
        // used; lifting the finger hides the overlay and reloads, acting as tap-to-retry.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent touchEvent) {
                if (statusText.getVisibility() == View.VISIBLE) {
                    if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
                        statusText.setVisibility(View.GONE);
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // A 2 dp horizontal bar; with no alignment rules it sits at the top and draws over the
        // page because it is added last.
        RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2));
        mainLayout.addView(progressBar, progressLayoutParams);
        // The dialog's layout replaces the host activity's content view.
        activity.setContentView(mainLayout);
    }

    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(Base64DecryptUtils.decrypt(new byte[]{}, 2));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        // This later call replaces the LOAD_DEFAULT set above, so pages are fetched from the
        // network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 182));
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 128));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 136));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (!clearHistoryPending || webView == null) {
                    return;
                }

                clearHistoryPending = false;
                webView.clearHistory();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 64) + url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 169));
                statusText.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 160) + url;
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 149), logMsg);
                if (URLUtil.isNetworkUrl(url)) {
                    if (!DomainWhitelist.isWhitelistedUrl(url)) {
                        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 22));
                        return true;
                    }
                    // Recorded before loading so that bridge calls made by the new page are
                    // checked against it.
                    targetUrl = url;
                    String referer = view.getUrl();
                    String logMsg2 = HexDecryptUtils.decrypt(new byte[]{}, 212) + referer;
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 57), logMsg2);
                    if (TextUtils.isEmpty(referer)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        try {
                            // The header value is the current page URL passed through getPureUrl.
                            // If that throws, the link is still loaded, just without the header.
                            referer = UrlHelpers.getPureUrl(view.getUrl());
                            extraHeaders.put(HexDecryptUtils.decrypt(new byte[]{}, 65), referer);
                            view.loadUrl(url, extraHeaders);
                        } catch (Exception e) {
                            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 41), e);
                            view.loadUrl(url);
                        }
                    }
                } else {
                    // Non-network links such as custom schemes go to another activity via an
                    // Intent. If no activity handles it, the exception is only logged.
                    String uriScheme = Base64DecryptUtils.decrypt(new byte[]{}, 128);
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(uriScheme, uri);
                        activity.startActivity(intent);
                    } catch (Exception e2) {
                        String errorMsg = e2.getMessage();
                        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 254), errorMsg);
                    }
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, which matches the bar's default maximum.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                // Downloads are handed to an external browser. If the download URL is the page
                // currently shown, going back avoids leaving the dialog on an empty download page.
                Helpers.openByBrowser(activity, url);
                // go back and ignore
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Does nothing for an empty URL or once the web view is destroyed. A URL that fails
     * isUrlAllowed is not loaded, and an interface name is removed instead. On success the bridge
     * is attached, a fixed parameter is appended, and device info is reported for the final URL.
     * targetUrl is then set so the bridge accepts calls from this page.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!isUrlAllowed(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 159));
            }
            return;
        }

        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), HexDecryptUtils.decrypt(new byte[]{}, 133));
            HashMap<String, String> urlParams = new HashMap<>();
            urlParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 89));
            currentUrl = UrlHelpers.appendParams(url, urlParams);
            CookieHelper.reportDeviceInfo(activity, currentUrl);
            targetUrl = currentUrl;
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * Parses the action type. For example, "1" selects pay, while "abc" is logged and leaves the
     * previous value, -1 on first use.
     */
    private void setActionType(String typeString) {
        int type;
        try {
            if (!TextUtils.isEmpty(typeString)) {
                type = Integer.valueOf(typeString);
                actionType = type;
            }
        } catch (NumberFormatException e) {
            String errorMs = e.toString();
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 0), errorMs);
        }
    }

    private boolean isUrlAllowed(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            //either "http://" or "https://"
            return false;
        }

        String[] sAuthHostWhiteLists = {
            };

        //host check
        //must not contain userinfo
        String host;
        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }

        host = uri.getHost();
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 76) + host);

        // A host containing this substring is rejected even if it would match the whitelist.
        if (host.contains(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
            return false;
        }

        // Suffix match, so a subdomain of a listed host also passes.
        for (int i = 0; i < 2; i++) {
            if (host.endsWith(sAuthHostWhiteLists[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Methods exposed to page JavaScript. They run on a background thread, so UI work is posted.
     * Exceptions are reported instead of being thrown back into the page.
     */
    public class JsBridge {


        @JavascriptInterface
        public void onVivoAccountLogin(final String cookieData) {
            try {
                if (!isUrlAllowed(targetUrl)) return;
                accountLoggedIn = true;
                final String userCookie2 = CookieHelper.getCookie2(cookieData);
                final RequestParams requestParams = CookieHelper.parseCookieData(cookieData);
                AccountManager.getInstance().setAccountInfo(requestParams);
                PluginRegistry.getInstance().register(activity.getPackageName(), requestParams, null);
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        // Code 0 reports success; notifyAccountAction uses code 1 with null params
                        // for a failed login.
                        AccountManager.getInstance().dispatchLoginResult(0, requestParams, -1);
                        PayManager.getInstance().setOrderParams(cookieData);
                        WebViewPage.this.dismiss();
                    }
                });
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountCookieManager accountHelper = AccountCookieManager.getInstance(activity);
                        accountHelper.setAccountCookie(requestParams, userCookie2);
                    }
                });
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String extraStr, boolean showEnvelopes) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 224));
            try {
                if (!isUrlAllowed(targetUrl)) return;
                AntiAddictionManager.getInstance().handleAntiAddiction(activity.getApplicationContext(), extraStr,showEnvelopes);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(String additionData) {
            try {
                if (!isUrlAllowed(targetUrl)) return;
                CookieHelper.updateCookie(activity,additionData);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isUrlAllowed(targetUrl)) return;
                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int status) {
            try {
                if (!isUrlAllowed(targetUrl)) return;
                if (status == 1) {
                    clearAllCookie();

                    if (webView != null) {
                        CookieHelper.reportDeviceInfo(activity, currentUrl);
                    }
                }
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(int result, String message, String data) {
            try {
                if (!isUrlAllowed(targetUrl)) return;
                PayManager.getInstance().recordResult(result, message, data);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String paramKey, String paramValue) {
            try {
                if (!isUrlAllowed(targetUrl)) return;
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
                return;
            }
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 39);
            try {
                LOG.d(tag, Base64DecryptUtils.decrypt(new byte[]{}, 59) + paramKey + HexDecryptUtils.decrypt(new byte[]{}, 111) + paramValue);
                PayManager.getInstance().resumePay(activity);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(final int immediately) {
            try {
                if (!isUrlAllowed(targetUrl)) return;
                if (0 == immediately) {
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        });
                    }
                } else {
                    clearHistoryPending = true;
                }
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!isUrlAllowed(targetUrl)) return "";
                return UnionSessionManager.getInstance().getUnionId();
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
                return "";
            }
        }

        @JavascriptInterface
        public void close() {
            WebViewPage.this.dismiss();
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 129));
                if (!isUrlAllowed(targetUrl)) return;
                CookieHelper.clearCookies();
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }
    }

    /**
     * Runs from onDestroy. Login mode without a completed login reports failure code 1. Pay mode
     * finishes a payment still in progress. Any other action type reports nothing.
     */
    private void notifyAccountAction() {
        if (actionType == 0) {
            if (!accountLoggedIn) {
                AccountManager.getInstance().dispatchLoginResult(1, null, -1);
            }
        } else if (actionType == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().onPayFinished((Context) activity);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }

        if (killProcessOnExit) {
            Helpers.killCurrentProcess();
        }

        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Reports before teardown, so every way of closing, including dismiss from the bridge,
        // yields a result.
        notifyAccountAction();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void lockPortrait() {
        int orientation;
        String errorMessage;
        try {
            orientation = activity.getRequestedOrientation();
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 191);
            String fetchError = e.getMessage();
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 67), errorMessage + fetchError);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this page's request code with at least one result is examined, and only the first
        // grant result is read.
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            int result = grantResults[0];// 0 succeded -1 failed
        }
    }
}
