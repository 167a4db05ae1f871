package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.galbetec.cache.FloatIconAdProxy;
import com.vivo.mobilead.unified.base.AdParams;

/** The float icon ad a media app loads: the plug-in facade's proxy under its public name. */
public class UnifiedVivoFloatIconAd extends FloatIconAdProxy {
    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams, listener);
    }
}
