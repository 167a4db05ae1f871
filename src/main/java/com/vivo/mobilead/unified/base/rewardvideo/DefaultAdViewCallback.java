package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;

/** The callback of a reward video ad without an interaction. */
public class DefaultAdViewCallback extends RewardAdViewCallback {
    public DefaultAdViewCallback(Context context) {
        super(context);
    }
}
