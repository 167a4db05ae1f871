package com.vivo.mobilead.unified.base.view.vaf;

import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.view.controller.ActionViewController;

/** The template node that holds the action area; covered while an end page lies over it. */
public class ActionAreaView extends NativeViewBase {
    private ActionViewController controller;
    private ViewBase contentView;
    private boolean covered;

    public ActionAreaView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new FrameLayout(context.forViewConstruction());
    }

    public void setController(ActionViewController controller) {
        this.controller = controller;
    }

    public void setCovered(boolean covered) {
        this.covered = covered;
    }

    public ViewBase getContentView() {
        return this.contentView;
    }
}
