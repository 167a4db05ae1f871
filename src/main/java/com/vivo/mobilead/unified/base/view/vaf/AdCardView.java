package com.vivo.mobilead.unified.base.view.vaf;

import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template node that holds the ad's info card in a container of its own. */
public class AdCardView extends NativeViewBase {

    public AdCardView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new FrameLayout(context.forViewConstruction());
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void hideCard() {
        setVisibility(GONE);
    }

    public void setEnabled(boolean enabled) {
        __mNative.setEnabled(enabled);
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdCardView(vafContext, viewCache);
        }
    }
}
