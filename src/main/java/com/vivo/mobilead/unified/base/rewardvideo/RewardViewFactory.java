package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;

/** Makes the views of a reward video page in the page's context. */
public class RewardViewFactory {
    private final Context context;

    public RewardViewFactory(Context context) {
        this.context = context;
    }
}
