package app.dialog.popup;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.ui.stats.dialog.ConfirmDialog;

import android.app.Activity;

/**
 * Popups of the stats service: once the SDK has started, the confirm dialog is shown on the game's
 * Activity when it comes to the front, once per process.
 */
public class PopupManager {

    private static final String TAG = "PopupManager";
    private static final PopupManager sInstance = new PopupManager();

    private boolean debug;
    private boolean sdkStarted;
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
        sdkStarted = true;
    }

    /** The host's game Activity is in front. */
    public void onGameActivityResumed(Activity activity) {
        if (!sdkStarted || confirmShown || activity.isFinishing()) {
            return;
        }
        confirmShown = true;
        new ConfirmDialog(activity).show();
    }
}
