package com.vivo.mobilead.unified.base.rewardvideo.trigger;

import android.content.Context;
import android.view.View;

/** Stands in a click report for a click made by tapping the interaction. */
public class TapTriggerView extends View {
    public TapTriggerView(Context context) {
        super(context);
    }
}
