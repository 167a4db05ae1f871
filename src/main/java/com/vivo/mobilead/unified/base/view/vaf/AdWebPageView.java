/*
 * A template node whose native view is a new, empty FrameLayout built from the VafContext's
 * view-construction context; it adds no behaviour of its own.
 */
package com.vivo.mobilead.unified.base.view.vaf;

import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** The template node that holds the end web page. */
public class AdWebPageView extends NativeViewBase {
    public AdWebPageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new FrameLayout(context.forViewConstruction());
    }
}
