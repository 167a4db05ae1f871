/*
 * Shows a survey page in a WebView and reports through ResponseNotifier whether the survey was
 * submitted. onCreate binds the view and reads the URL from the launching intent before calling
 * setupWebView. setupWebView configures the settings, exposes JsInterface to page scripts and
 * loads the URL; if the intent gave no URL, it shows a language-dependent toast and finishes
 * instead. The page reports its result by calling showDescription, which sets submitted and
 * notifies. If the activity pauses while submitted is still false, a failure is notified instead.
 */
package com.game.survey;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.permission.splash.ResponseNotifier;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;

public class SurveyActivity extends AppCompatActivity {

    public WebView webView;
    public String url;
    public String tag = HexDecryptUtils.decrypt(new byte[]{}, 200);

    /**
     * Only JsInterface sets this, and onPause reads it to decide whether to report failure.
     */
    public boolean submitted = false;

    public final void bindWebView() {
        webView = findViewById(R.id.game_webview_survey);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInterface(), HexDecryptUtils.decrypt(new byte[]{}, 250));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        // onCreate must set url before this runs; a null url means there is no page to show, so
        // the activity closes after the toast.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String language = getResources().getConfiguration().locale.getLanguage();
            Toast.makeText(this,
                    language.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 57))
                            ? HexDecryptUtils.decrypt(new byte[]{}, 225) : Base64DecryptUtils.decrypt(new byte[]{}, 226), Toast.LENGTH_SHORT).show();
            finish();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page load triggers one more loadUrl with a fixed string before the
                // base handler runs.
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 111));
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation stays inside this WebView because it is loaded here and true is
                // returned.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        bindWebView();
        // This must run before setupWebView, which reads url to choose between loading the page
        // and finishing.
        url = getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 65));
        setupWebView();
        submitted = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause before a successful submission, such as leaving the screen, is reported as a
        // failed response.
        if (!submitted) {
            ResponseNotifier.getInstance().notifyResponse(false);
        }
    }

    // Receives the survey result from the page's JavaScript.
    public final class JsInterface {
        /**
         * This annotation is what makes the method callable from page script; such calls arrive on
         * a WebView background thread rather than the UI thread.
         */
        @JavascriptInterface
        public void showDescription(final String msg) {
            Logger.logDebug(tag, HexDecryptUtils.decrypt(new byte[]{}, 81) + url + Base64DecryptUtils.decrypt(new byte[]{}, 227) + msg);
            // Only a message equal to one fixed string counts as success. Any other message sets
            // submitted back to false, so a later pause also reports failure.
            boolean success = msg.equals(Base64DecryptUtils.decrypt(new byte[]{}, 237));
            submitted = success;
            ResponseNotifier.getInstance().notifyResponse(success);
        }
    }
}
