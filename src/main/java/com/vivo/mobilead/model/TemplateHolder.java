package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A loaded template: its VirtualView context, the scale it is drawn at and the view that holds it. */
public class TemplateHolder {
    private final VafContext vafContext;
    private final float scale;
    private final View containerView;

    public TemplateHolder(VafContext vafContext, float scale, View containerView) {
        this.vafContext = vafContext;
        this.scale = scale;
        this.containerView = containerView;
    }

    public VafContext getVafContext() {
        return this.vafContext;
    }

    public float getScale() {
        return this.scale;
    }

    public View getContainerView() {
        return this.containerView;
    }
}
