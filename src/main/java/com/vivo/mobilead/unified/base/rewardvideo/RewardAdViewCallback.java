package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.rewardvideo.callback.AdViewCallback;

/** The reward video page's holder of its ad and scene until the ad's own kind of callback is chosen. */
public class RewardAdViewCallback implements AdViewCallback<AdData> {
    protected final Context context;
    protected int scene;
    protected AdData data;

    public RewardAdViewCallback(Context context) {
        this.context = context;
    }

    @Override
    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public void setData(AdData data) {
        this.data = data;
    }
}
