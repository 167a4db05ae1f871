package com.vivo.mobilead.unified.base.rewardvideo.callback;

/** Takes the ad a reward video page shows and the scene it shows it in (1 portrait, 2 landscape). */
public interface AdViewCallback<T> {
    void setScene(int scene);

    void setData(T data);
}
