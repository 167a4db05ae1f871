package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A rendered template: the engine context it was made in, its root view, and the scale it was laid out at. */
public class AdModel3 {
    private final VafContext vafContext;
    private final View rootView;
    private float scale = 1f;

    public AdModel3(VafContext vafContext, View rootView) {
        this.vafContext = vafContext;
        this.rootView = rootView;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getRootView() {
        return rootView;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
