package com.vivo.mobilead.unified.base.widget;

/** Hears the reward page's messages and its callback once the reward is handled. */
public interface RewardCallback {
    void onMessage(String message);

    void onCallback();
}
