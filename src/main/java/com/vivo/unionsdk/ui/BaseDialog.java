/*
 * Base for a page inside ClientActivity, which calls onCreateContent, onBackPressed,
 * onRequestPermissionsResult and onDestroy on it. The hooks here do nothing or return false, so
 * subclasses override them.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/** A full-screen page shown by ClientActivity. */
public class BaseDialog {
    protected final Activity activity;
    protected final Map<String, String> params;

    public BaseDialog(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreateContent() {
        // lockPortrait is empty in this class, so orientation is locked only where a subclass
        // overrides it.
        lockPortrait();
    }

    public void lockPortrait() {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    /** Returns true when the page used the back press. */
    public boolean onBackPressed() {
        return false;
    }

    public void dismiss() {
        // The page has no window of its own, so closing it means finishing the host activity.
        activity.finish();
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
