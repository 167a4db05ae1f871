package com.vivo.mobilead.unified.base.rewardvideo.view;

/** Holds the app card that slides in over a reward video. */
public class SlideCardHost {
    private final AdCardView3 cardView;

    public SlideCardHost(AdCardView3 cardView) {
        this.cardView = cardView;
    }

    public static AdCardView3 getCardView(SlideCardHost host) {
        return host.cardView;
    }
}
