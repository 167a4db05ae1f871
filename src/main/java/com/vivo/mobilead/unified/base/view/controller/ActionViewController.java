package com.vivo.mobilead.unified.base.view.controller;

import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.ActionButtonRenderer;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.unified.base.view.vaf.ActionAreaView;

/** Joins an action area and its button to the page: renderer, listeners, template and style. */
public class ActionViewController {
    private final AdData adData;
    private final ActionAreaView areaView;
    private final ViewBase buttonView;
    private ActionButtonRenderer buttonRenderer;
    private ADWidgetClickListener widgetClickListener;
    private AdClickListener clickListener;
    private VafContext vafContext;
    private ViewManager viewManager;
    private float scale = 1f;
    private ActiveButton activeButton;

    public ActionViewController(VafContext vafContext, AdData adData, ActionAreaView areaView, ViewBase buttonView) {
        this.vafContext = vafContext;
        this.adData = adData;
        this.areaView = areaView;
        this.buttonView = buttonView;
    }

    public ViewBase getButtonView() {
        return this.buttonView;
    }

    public void setButtonRenderer(ActionButtonRenderer buttonRenderer) {
        this.buttonRenderer = buttonRenderer;
    }

    public void setWidgetClickListener(ADWidgetClickListener widgetClickListener) {
        this.widgetClickListener = widgetClickListener;
    }

    public void setClickListener(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    public void setStyle(float scale, ActiveButton activeButton) {
        this.scale = scale;
        this.activeButton = activeButton;
    }
}
