package com.vivo.mobilead.unified.base.rewardvideo.view.layout;


/** Hears a reward video page's layout: loaded, clicked, failed, closed. */
public interface LayoutListener {
    void onLoaded();

    void onClick(int area, boolean auto, int clickConfig);

    void onError(String message);

    void onClosed();
}
