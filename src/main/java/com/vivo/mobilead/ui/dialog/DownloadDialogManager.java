/*
 * Builds and shows a confirm dialog for an app download. The title becomes the dialog's title, and
 * its single OK button reports the click to the caller's Callback, which is also told when the
 * dialog appears. Nothing here starts a download; the caller does that on onDownloadClick.
 */
package com.vivo.mobilead.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Asks before an app download starts: shows the app's title with a button that starts it. */
public class DownloadDialogManager {
    private static final DownloadDialogManager INSTANCE = new DownloadDialogManager();

    /** Hears the dialog shown and its download button clicked. */
    public interface Callback {
        void onDownloadClick();

        void onShow();
    }

    public static DownloadDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callback may be null; the dialog still shows, but nobody hears of it.
     */
    public void show(Context context, String packageName, String title, int trigger, final Callback callback) {
        // As with any AlertDialog button, a click on OK also dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onDownloadClick();
                        }
                    }
                }).create();
        // onShow fires once the dialog's window is actually up, not when show() is called.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (callback != null) {
                    callback.onShow();
                }
            }
        });
        dialog.show();
    }
}
