package com.vivo.ad.list.dialog;

/** Hears the result of a check made while an ad dialog shows. */
public interface AdDialogCallback {
    void onResult(String log, boolean flag);
}
