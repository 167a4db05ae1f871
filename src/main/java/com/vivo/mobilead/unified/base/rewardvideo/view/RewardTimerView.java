package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Shows how many seconds a reward video page must still stay open before its reward. */
public class RewardTimerView extends TextView {
    public RewardTimerView(Context context) {
        super(context);
    }

    public void setTime(int seconds, boolean visible) {
        setText(String.valueOf(Math.max(seconds, 0)));
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
