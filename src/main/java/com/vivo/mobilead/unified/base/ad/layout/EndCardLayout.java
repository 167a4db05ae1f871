package com.vivo.mobilead.unified.base.ad.layout;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The layout of a reward video's end card: a view that shows a template node tree. */
public class EndCardLayout extends FrameLayout {
    private ViewBase rootViewBase;

    public EndCardLayout(Context context) {
        super(context);
    }

    public ViewBase getRootViewBase() {
        return this.rootViewBase;
    }
}
