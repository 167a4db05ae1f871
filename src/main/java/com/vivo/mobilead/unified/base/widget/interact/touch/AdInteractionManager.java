package com.vivo.mobilead.unified.base.widget.interact.touch;

import android.content.Context;
import android.view.View;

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

/** Runs the touch interactions of a reward video page and keeps the last touch's coordinates. */
public class AdInteractionManager {
    private final AdModel3 adModel;
    private final Context context;
    private final boolean autoPlay;
    private final AdLayoutController layoutController;
    private AdData adData;
    private AdClickListener clickListener;
    private ADWidgetClickListener widgetClickListener;
    private AdStateListener stateListener;
    private AdViewListener viewListener;
    private boolean enabled = true;
    private boolean hasFocus = true;
    private double downX;
    private double downY;
    private double upX;
    private double upY;
    private double range;
    private AdDetail detail;
    private ViewBase skipView;
    private AdCardView cardView;
    private ViewBase guideView;
    private boolean paused;
    private boolean autoClose;

    public AdInteractionManager(AdModel3 adModel, Context context, boolean autoPlay, AdLayoutController layoutController) {
        this.adModel = adModel;
        this.context = context;
        this.autoPlay = autoPlay;
        this.layoutController = layoutController;
    }

    public void bind(AdData adData, AdClickListener clickListener, ADWidgetClickListener widgetClickListener,
                     AdStateListener stateListener) {
        this.adData = adData;
        this.clickListener = clickListener;
        this.widgetClickListener = widgetClickListener;
        this.stateListener = stateListener;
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
        this.downX = 0;
        this.downY = 0;
        this.upX = 0;
        this.upY = 0;
        this.range = 0;
        if (this.viewListener != null) {
            this.viewListener.onReset();
        }
    }

    public void stop() {
        this.enabled = false;
    }

    public double getDownX() {
        return this.downX;
    }

    public double getDownY() {
        return this.downY;
    }

    public double getUpX() {
        return this.upX;
    }

    public double getUpY() {
        return this.upY;
    }

    public double getRange() {
        return this.range;
    }

    /** The distance the last touch travelled, or 0 when the ad item is missing. */
    public double computeRange(AdItem2 item) {
        if (item == null) {
            return 0;
        }
        return Math.hypot(this.upX - this.downX, this.upY - this.downY);
    }

    public AdDetail getDetail() {
        return this.detail;
    }

    /** The template nodes the interaction runs on: the skip node, the interactive card and its guide. */
    public void bindViews(ViewBase skipView, AdCardView cardView, ViewBase guideView) {
        this.skipView = skipView;
        this.cardView = cardView;
        this.guideView = guideView;
    }

    /** While paused, a completed interaction is not handed on. */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }
}
