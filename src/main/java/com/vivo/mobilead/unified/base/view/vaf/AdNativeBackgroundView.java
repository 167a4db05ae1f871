/*
 * A plain Android View for the background node: colour and opacity go straight to the View's
 * background and alpha, and it keeps the condition, bound node and click area it is given.
 */
package com.vivo.mobilead.unified.base.view.vaf;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The Android view of the background node: a plain colour, with the node's opacity. */
public class AdNativeBackgroundView extends View {
    private IDynamicCondition dynamicCondition;
    private ViewBase viewBase;
    private int clickArea;

    public AdNativeBackgroundView(Context context) {
        super(context);
    }

    public void setDynamicCondition(IDynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public void bindViewBase(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * View.setAlpha takes 0 for fully transparent through 1 for opaque, so 0.5 draws the colour at
     * half strength.
     */
    public void setOpacity(float opacity) {
        setAlpha(opacity);
    }
}
