/*
 * Gathers an activity, a position id, an ad record and several listeners through chained setters;
 * show() builds the ad detail dialog, wires its callbacks, opens it on its first tab and returns
 * it. The caller's DialogListener and OnDismissListener both go through one wrapper, so on dismiss
 * the DialogListener runs first and the OnDismissListener second, and each is skipped when null.
 */
package com.vivo.ad.list.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.model.AdData;

/** Builds and shows the detail dialog of an ad with its listeners. */
public class AdDialogBuilder {
    private final Activity activity;
    private String positionId;
    private AdData adData;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    /**
     * The dialog never reads this; show only hands it on as the flag of the check listener.
     */
    private boolean timerEnabled;
    private AdDialogCallback checkListener;
    private AdDetailDialog.DialogListener dialogListener;

    public AdDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public AdDialogBuilder setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdDialogBuilder setAdData(AdData adData) {
        this.adData = adData;
        return this;
    }

    public AdDialogBuilder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public AdDialogBuilder setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    public AdDialogBuilder setTimerEnabled(boolean timerEnabled) {
        this.timerEnabled = timerEnabled;
        return this;
    }

    public AdDialogBuilder setCheckListener(AdDialogCallback checkListener) {
        this.checkListener = checkListener;
        return this;
    }

    public AdDialogBuilder setDialogListener(AdDetailDialog.DialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    public AdDetailDialog show() {
        // The position id fills the third constructor argument, the slot AdClickBuilder fills with
        // its source string.
        final AdDetailDialog dialog = new AdDetailDialog(this.activity, this.adData, this.positionId);
        if (this.showListener != null) {
            dialog.setOnShowListener(this.showListener);
        }
        dialog.setDialogListener(new AdDetailDialog.DialogListener() {
            @Override
            public void onShow() {
                if (dialogListener != null) {
                    dialogListener.onShow();
                }
            }

            @Override
            public void dismiss() {
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        // The check listener runs once, before the dialog opens, with a null log and the stored
        // timer flag; without a check listener the flag has no effect.
        if (this.checkListener != null) {
            this.checkListener.onResult(null, this.timerEnabled);
        }
        dialog.showAtTab(0);
        return dialog;
    }
}
