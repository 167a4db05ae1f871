/*
 * Wraps an AdNativeBackgroundView as a virtual-view node that paints a background colour. The
 * constructor builds the native view, installs it as __mNative and binds it back to this node.
 * Parsed attributes arrive through setAttribute, and onParseValueFinished pushes the click area
 * and the current colour to the native view. The builder lets the framework create instances from
 * a VafContext and ViewCache.
 */
package com.vivo.mobilead.unified.base.view.vaf;

import android.graphics.Color;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * 背景组件
 */
public class AdBackgroundView extends NativeViewBase {

    private AdNativeBackgroundView nativeBackground;

    /**
     * Starting colour, parsed with Color.parseColor from the string HexDecryptUtils.decrypt
     * returns; setAttribute can replace it before or after parsing ends.
     */
    private int backgroundColor = Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 76));

    public AdBackgroundView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeBackground = new AdNativeBackgroundView(context.forViewConstruction());
        __mNative = nativeBackground;
        nativeBackground.setDynamicCondition(context.getDynamicCondition());
        nativeBackground.bindViewBase(AdBackgroundView.this);
    }

    public void setOpacity(float opacity) {
        this.nativeBackground.setOpacity(opacity);
    }

    @Override
    public void onParseValueFinished(float screenWidth) {
        super.onParseValueFinished(screenWidth);
        nativeBackground.setClickArea(mClickArea);
        nativeBackground.setBgColor(backgroundColor);
    }


    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);

        if (!ret) {
            ret = true;
            // This key is tested only when the base class rejected it; the colour is stored and
            // also sent to the native view, so a change after onParseValueFinished shows at once.
            if (94842723 == key) {
                backgroundColor = value;
                nativeBackground.setBgColor(backgroundColor);
            } else {
                ret = false;
            }
        }

        return ret;
    }

    public static class AdBackgroundViewBuilder implements IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdBackgroundView(vafContext, viewCache);
        }
    }
}
