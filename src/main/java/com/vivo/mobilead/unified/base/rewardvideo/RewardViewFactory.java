package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.model.AdModel3;
import com.vivo.mobilead.unified.base.rewardvideo.view.RewardVideoView;

/** Makes the views of a reward video page in the page's context. */
public class RewardViewFactory {
    private final Context context;

    public RewardViewFactory(Context context) {
        this.context = context;
    }

    /** The page of a reward video ad of the given ad type, drawn with a template engine of its own. */
    public RewardVideoView createRewardVideoView(int adType) {
        return new RewardVideoView(context, new AdModel3(new VafContext(context), null), adType);
    }
}
