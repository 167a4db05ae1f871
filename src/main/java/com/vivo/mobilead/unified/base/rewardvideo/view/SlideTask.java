package com.vivo.mobilead.unified.base.rewardvideo.view;

import android.content.Context;

/** What a slide of the app card needs: the context that sizes it and the host that holds the card. */
public class SlideTask {
    public final Context context;
    public final SlideCardHost host;

    public SlideTask(Context context, SlideCardHost host) {
        this.context = context;
        this.host = host;
    }
}
