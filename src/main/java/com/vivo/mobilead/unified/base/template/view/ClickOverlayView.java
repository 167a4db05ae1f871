/*
 * Sits as a template node over a feed card's interactive part and is drawn as an AdClickButton
 * whose background is the mask. Setters store the target click area, the action type and the ad
 * item. A tap builds an AdModel from those values and passes it to the click listener. The handler
 * reads the fields when the tap happens, so each setter must run before the tap it should affect.
 */
package com.vivo.mobilead.unified.base.template.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdScaleInfo;
import com.vivo.ad.widget.AdClickButton;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/**
 * A template node laid over a feed card's interactive part: it shows a mask over its target node, and a tap
 * on it is a click on the target's click area, told to the click listener.
 */
public class ClickOverlayView extends NativeViewBase {
    private ViewBase targetView;
    private int targetClickArea;
    private float scaledWidth;
    private AdItem2 adItem;
    private AdScaleInfo sizeInfo;
    private int actionType;
    private ADWidgetClickListener clickListener;

    public ClickOverlayView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // The native view is created once per node, from the VAF context's construction context;
        // setMaskDrawable and the click handler both act on this one view.
        __mNative = new AdClickButton(context.forViewConstruction());
        __mNative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Values are read at tap time, so setters called after construction still
                    // apply; with no ad item the ad type is -1, and a null listener makes the tap
                    // do nothing.
                    clickListener.onClick(v, new AdModel().setClickArea(targetClickArea).setActionType(actionType)
                            .setAdType(adItem != null ? adItem.getAdType() : -1).setView(v));
                }
            }
        });
    }

    public void setTargetView(ViewBase targetView) {
        this.targetView = targetView;
    }

    public void setTargetClickArea(int targetClickArea) {
        this.targetClickArea = targetClickArea;
    }

    public void setScaledWidth(float scaledWidth) {
        this.scaledWidth = scaledWidth;
    }

    public void setAdItem(AdItem2 adItem) {
        this.adItem = adItem;
    }

    public void setSizeInfo(AdScaleInfo sizeInfo) {
        this.sizeInfo = sizeInfo;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * The mask replaces the button's whole background; passing null clears it.
     */
    public void setMaskDrawable(Drawable mask) {
        __mNative.setBackground(mask);
    }

    public void setClickListener(ADWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Hands the template framework a new ClickOverlayView for each build call.
     */
    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new ClickOverlayView(vafContext, viewCache);
        }
    }
}
