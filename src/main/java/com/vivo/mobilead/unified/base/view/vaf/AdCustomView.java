package com.vivo.mobilead.unified.base.view.vaf;

import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template node that holds a view the media app supplies in a container of its own. */
public class AdCustomView extends NativeViewBase {

    public AdCustomView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new FrameLayout(context.forViewConstruction());
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdCustomView(vafContext, viewCache);
        }
    }
}
