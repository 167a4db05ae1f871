/*
 * Gathers an ad record, a source string and show and dismiss listeners through chained setters;
 * show() then finds the activity behind the stored context and opens the ad detail dialog on its
 * first tab. Nothing opens when the context leads to no activity or the activity is no longer
 * alive. The dismiss listener is reached only through the dialog's own dismiss callback, and it
 * receives the dialog itself.
 */
package com.vivo.ad.list.builder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.model.AdData;

import ad.util.ContextUtils;

/** Shows the detail sheet of an ad (privacy, permissions, developer) from a click on its info line. */
public class AdClickBuilder {
    private final Context context;
    private AdData adData;
    private String sourceAppend;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    public AdClickBuilder(Context context) {
        this.context = context;
    }

    public AdClickBuilder withAdData(AdData adData) {
        this.adData = adData;
        return this;
    }

    public AdClickBuilder withSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdClickBuilder withShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    public AdClickBuilder withDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public void show() {
        Activity activity = ContextUtils.findActivity(context);
        // Without a live activity there is no window to show the dialog in, so show returns
        // without any callback.
        if (activity == null || !ContextUtils.isActivityAlive(activity)) {
            return;
        }
        final AdDetailDialog dialog = new AdDetailDialog(activity, adData, sourceAppend);
        dialog.setOnShowListener(showListener);
        // This listener's onShow is empty; the show event comes only through the OnShowListener
        // set just above.
        dialog.setDialogListener(new AdDetailDialog.DialogListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void dismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        dialog.showAtTab(0);
    }
}
