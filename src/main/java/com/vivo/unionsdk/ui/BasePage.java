package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/** A page that shows dialogs over its host activity. */
public abstract class BasePage {
    protected final Activity hostActivity;
    protected final Map<String, String> params;

    public BasePage(Activity hostActivity, Map<String, String> params) {
        this.hostActivity = hostActivity;
        this.params = params;
    }

    public abstract int getPageType();

    public void onShow() {
    }

    public void onHide() {
    }

    public void showDialog() {
    }

    /** Returns true when the page used the back press. */
    public boolean handleBack() {
        return false;
    }

    public void closePage() {
        hostActivity.finish();
    }
}
