package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;

/** The callback of a reward video ad with an interaction; nativeStyle when the ad's style type is 1. */
public class InteractiveAdViewCallback extends RewardAdViewCallback {
    protected final boolean nativeStyle;

    public InteractiveAdViewCallback(Context context, boolean nativeStyle) {
        super(context);
        this.nativeStyle = nativeStyle;
    }
}
