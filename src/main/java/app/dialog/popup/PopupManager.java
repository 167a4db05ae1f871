package app.dialog.popup;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.SdkManager;
import app.sdk.ui.stats.dialog.ConfirmDialog;

import android.app.Activity;

/**
 * Popups of the stats service: once the SDK has started, the confirm dialog is shown on the current
 * Activity, once per process.
 */
public class PopupManager {

    private static final String TAG = "PopupManager";
    private static final PopupManager sInstance = new PopupManager();

    private boolean debug;
    private boolean confirmShown;

    public static PopupManager getInstance() {
        return sInstance;
    }

    public void onAppStart() {
        if (debug) {
            Logger.logDebug(TAG, "onAppStart");
        }
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void onSdkInit() {
        Activity activity = SdkManager.getSdk().getCurrentActivity();
        if (confirmShown || activity == null || activity.isFinishing()) {
            return;
        }
        confirmShown = true;
        new ConfirmDialog(activity).show();
    }
}
