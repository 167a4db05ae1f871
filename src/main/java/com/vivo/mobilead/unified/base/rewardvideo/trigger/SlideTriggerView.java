package com.vivo.mobilead.unified.base.rewardvideo.trigger;

import android.content.Context;
import android.view.View;

/** Stands in a click report for a click made by sliding over the interaction. */
public class SlideTriggerView extends View {
    public SlideTriggerView(Context context) {
        super(context);
    }
}
