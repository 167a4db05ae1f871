package com.vivo.mobilead.unified.base.rewardvideo;

/** Hears the action text a reward video page shows on its button. */
public interface ClickTextHandler {
    void onText(String text);
}
