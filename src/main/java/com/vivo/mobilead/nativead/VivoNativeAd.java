package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.galbetec.cache.NativeAdProxy;
import com.vivo.ad.nativead.NativeAdListener;

/** The native ad a media app loads: the plug-in facade's proxy under its public name. */
public class VivoNativeAd extends NativeAdProxy {
    public VivoNativeAd(Activity activity, NativeAdParams nativeAdParams, NativeAdListener adListener) {
        super(activity, nativeAdParams, adListener);
    }
}
