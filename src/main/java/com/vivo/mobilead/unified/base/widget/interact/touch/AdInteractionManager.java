package com.vivo.mobilead.unified.base.widget.interact.touch;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem2;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdModel3;
import com.vivo.mobilead.unified.base.ad.layout.AdLayoutController;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.rewardvideo.interaction.AdStateListener;
import com.vivo.mobilead.unified.base.rewardvideo.interaction.AdViewListener;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;

import java.util.LinkedList;
import java.util.Map;

/**
 * Runs the interaction of a reward video page: builds the {@link AdTouchController} for the ad's first
 * interaction and hands on what its touches recorded.
 */
public class AdInteractionManager {
    private final AdModel3 adModel;
    private final Context context;
    private AdData adData;
    private AdClickListener clickListener;
    private AdViewListener viewListener;
    private AdDetail detail;
    private AdTouchController touchController;
    private boolean enabled = true;
    private boolean hasFocus = true;
    private boolean paused;

    public AdInteractionManager(AdModel3 adModel, Context context, boolean autoPlay, AdLayoutController layoutController) {
        this.adModel = adModel;
        this.context = context;
    }

    public void bind(AdData adData, AdClickListener clickListener, ADWidgetClickListener widgetClickListener,
                     AdStateListener stateListener) {
        this.adData = adData;
        this.clickListener = clickListener;
        if (adData == null || adData.getDynamicConfig() == null || adData.getDynamicConfig().getGroupedAds() == null) {
            return;
        }
        for (Map.Entry<Integer, LinkedList<AdDetail>> entry : adData.getDynamicConfig().getGroupedAds().entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                this.detail = entry.getValue().getFirst();
                break;
            }
        }
        if (this.detail == null || this.adModel == null) {
            return;
        }
        // nothing in the code names the template node it runs on, so it is not attached (attachView/showAd)
        this.touchController = new AdTouchController(adModel.getVafContext(), context, adData, 0, widgetClickListener,
                detail, clickListener);
    }

    public void setViewListener(AdViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    /** Hands an interaction that the user completed on to the click listener. */
    public void handleInteraction() {
        if (this.enabled && !this.paused && this.hasFocus && this.clickListener != null) {
            AdModel model = new AdModel().setAdData(this.adData);
            this.clickListener.onClick(model);
        }
    }

    public void reset() {
        if (this.viewListener != null) {
            this.viewListener.onReset();
        }
    }

    public void stop() {
        this.enabled = false;
    }

    public double getDownX() {
        return touchController != null ? touchController.getShakeMinValue() : 0;
    }

    public double getDownY() {
        return touchController != null ? touchController.getShakeAverage() : 0;
    }

    public double getUpX() {
        return touchController != null ? touchController.getShakeRatio() : 0;
    }

    public double getUpY() {
        return touchController != null ? touchController.getShakeMaxValue() : 0;
    }

    public double getRange() {
        return touchController != null ? touchController.getClickRatio() : 0;
    }

    public double computeRange(AdItem2 item) {
        return touchController != null ? touchController.queryValue(item) : 0;
    }

    public AdDetail getDetail() {
        return this.detail;
    }

    /** The layout's skip node, card and logo: the touch controller finds its own nodes in the template. */
    public void bindViews(ViewBase skipView, AdCardView cardView, ViewBase guideView) {
    }

    /** While paused, no touch counts and a completed interaction is not handed on. */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (touchController != null) {
            touchController.setPaused(paused);
        }
    }

    /** Nothing in the code reads whether the page closes itself. */
    public void setAutoClose(boolean autoClose) {
    }
}
