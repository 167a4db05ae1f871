package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.NativeAdDataView;

/** The express view handed to the media: it holds an ad source's own rendered view. */
public class WrappedNativeExpressView extends FrameLayout {

    private final NativeAdDataView nativeAd;

    public WrappedNativeExpressView(Context context, View adView, NativeAdDataView nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
