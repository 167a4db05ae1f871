package com.vivo.mobilead.player;

/** Hears of the ad video's player: its start, pauses, progress, end and errors. */
public interface AdWebCallback {
    void onVideoInit();

    void onVideoPrepared();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoBuffering(int percent);

    void onVideoProgress(long currentTimeMs, long durationMs);

    void onVideoCompletion();

    void onVideoError(int what, int extra, String message);
}
