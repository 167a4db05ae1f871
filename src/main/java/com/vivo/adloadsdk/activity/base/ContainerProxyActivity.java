package com.vivo.adloadsdk.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.datareporter.PluginReporter;

/**
 * The manifest slot a plug-in Activity is started in (ActivityLoader). Reached as itself, the plug-in
 * component was not put in its place: the failure is reported with the intent's plug-in extras and the
 * container closes.
 */
public class ContainerProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && LightApp.getInstance().getReport() != null) {
            PluginReporter.reportPluginFailure(extras, new IllegalStateException(getClass().getSimpleName()), 0);
        }
        finish();
    }
}
