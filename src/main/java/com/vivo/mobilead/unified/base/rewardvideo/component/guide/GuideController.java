package com.vivo.mobilead.unified.base.rewardvideo.component.guide;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.view.vaf.AdCardView;

/** Moves a reward video page's click guide with the video's progress; mode 1 first play, 3 replay. */
public interface GuideController {
    void update(long position, int mode, ViewBase guideView, AdCardView actionButton, ViewBase targetView,
            boolean hide);

    void setHidden(boolean hidden);
}
