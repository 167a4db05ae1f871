package com.vivo.mobilead.unified.base.rewardvideo.view.endpage;

/** Holds a reward video page's end page until the page is destroyed. */
public interface EndPageController {
    void destroy();
}
