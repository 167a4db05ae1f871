/*
 * Activity that hosts a WebViewPage and forwards its lifecycle to it. The page is built in
 * onCreate from the serialized params extra; after that, back presses, permission results and
 * destruction are passed through to the page.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.cookie.WebViewPage;

import java.util.HashMap;
import java.util.Map;

/** Hosts the client's web page (login, pay) that JumpUtils.jumpToClientActivity opens. */
public class ClientActivity extends Activity {
    public static final String EXTRA_TARGET = "target";
    public static final String EXTRA_PACKAGE = "package";
    public static final String EXTRA_PARAMS = "params";

    private BaseDialog page;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked. A missing extra gives null, which is replaced by an empty map on
        // the next line.
        Map<String, String> params = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        page = new WebViewPage(this, params == null ? new HashMap<String, String>() : params);
        page.onCreateContent();
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when the page did not consume the press.
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded after the framework's own handling.
        page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The page is torn down before super.onDestroy, so it can still use the activity while it
        // cleans up.
        page.onDestroy();
        super.onDestroy();
    }
}
