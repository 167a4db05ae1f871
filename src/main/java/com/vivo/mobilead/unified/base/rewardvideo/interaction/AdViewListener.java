package com.vivo.mobilead.unified.base.rewardvideo.interaction;

import android.view.View;

/** When an interaction's view over a reward video is shown, hidden or reset. */
public interface AdViewListener {
    void onReset();

    void onViewShown(View view);

    void onViewHidden(View view);
}
