package com.vivo.mobilead.unified.base.view.controller;

import android.view.View;

import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.ActionButtonRenderer;
import com.vivo.mobilead.unified.base.view.listener.AdClickListener;
import com.vivo.mobilead.unified.base.view.vaf.ActionAreaView;

/** Joins an action area and its button to the page: a click on the area goes to the widget click listener. */
public class ActionViewController {
    private final ActionAreaView areaView;
    private final ViewBase buttonView;

    public ActionViewController(VafContext vafContext, AdData adData, ActionAreaView areaView, ViewBase buttonView) {
        this.areaView = areaView;
        this.buttonView = buttonView;
    }

    public ViewBase getButtonView() {
        return this.buttonView;
    }

    /** The button's renderer reports the button's own clicks; nothing here reads it. */
    public void setButtonRenderer(ActionButtonRenderer buttonRenderer) {
    }

    public void setWidgetClickListener(final ADWidgetClickListener widgetClickListener) {
        View area = areaView.getNativeView();
        if (area != null) {
            area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    widgetClickListener.onClick(v, new AdModel().setView(v));
                }
            });
        }
    }

    /** The page's click listener, template, view manager and style: the button's renderer uses them, nothing here reads them. */
    public void setClickListener(AdClickListener clickListener) {
    }

    public void setVafContext(VafContext vafContext) {
    }

    public void setViewManager(ViewManager viewManager) {
    }

    public void setStyle(float scale, ActiveButton activeButton) {
    }
}
