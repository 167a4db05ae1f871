package com.vivo.ad.dialog;

import android.content.Context;

import com.vivo.ad.model.AdItem2;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;

/**
 * Turns a shake of the phone into a click on the ad, while the ad is shown and not paused: the click
 * listener gets a record of a click made by the code.
 */
public class AdVideoController {
    private final AdClickListener clickListener;
    private boolean paused;

    public AdVideoController(Context context, AdItem2 adItem, AdVideoPlayer shakeManager, AdNetworkHelper animationView,
            AdClickListener clickListener, ViewBase clickView, boolean paused) {
        this.clickListener = clickListener;
        this.paused = paused;
        if (shakeManager != null) {
            shakeManager.setListener(this);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** The interaction view's flag, true while its ad is covered: then a shake makes no click, as when paused. */
    public void setVisible(boolean visible) {
        this.paused = visible;
    }

    void onShake() {
        if (!paused && clickListener != null) {
            clickListener.onClick(new AdModel().setAutoClick(true));
        }
    }
}
