package com.vivo.mobilead.unified.base.view.vaf;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.view.controller.ActionViewController;

/** The template node that holds the action area and its button. */
public class ActionAreaView extends NativeViewBase {
    private ViewBase contentView;

    public ActionAreaView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new AdClickableView(context.forViewConstruction());
    }

    /** The area holds the button its controller joins to it. */
    public void setController(ActionViewController controller) {
        this.contentView = controller.getButtonView();
    }

    /** Nothing in the code reads whether the area is covered. */
    public void setCovered(boolean covered) {
    }

    public ViewBase getContentView() {
        return this.contentView;
    }
}
