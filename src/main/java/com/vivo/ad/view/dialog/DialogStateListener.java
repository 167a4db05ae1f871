package com.vivo.ad.view.dialog;

/** Hears when an ad's dialog is shown and dismissed. */
public interface DialogStateListener {
    void onShow();

    void dismiss();
}
