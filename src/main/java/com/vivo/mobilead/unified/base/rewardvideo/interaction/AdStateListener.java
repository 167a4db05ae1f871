package com.vivo.mobilead.unified.base.rewardvideo.interaction;

/** The course of an interaction shown over a reward video, in seconds. */
public interface AdStateListener {
    void onStart(int curTime);

    void onProgress(int curTime, int totalTime, String currentPosition);

    void onFinish(int curTime, boolean isEnd);

    void onError(String clickStr, String reason);
}
