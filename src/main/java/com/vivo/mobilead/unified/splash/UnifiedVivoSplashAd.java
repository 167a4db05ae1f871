package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.galbetec.cache.SplashAdProxy2;
import com.vivo.mobilead.unified.base.AdParams;

/** The splash ad a media app loads: the plug-in facade's proxy under its public name. */
public class UnifiedVivoSplashAd extends SplashAdProxy2 {
    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        super(activity, listener, adParams);
    }
}
