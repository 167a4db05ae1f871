package com.vivo.mobilead.player;

import org.json.JSONException;

/** Hears a reward video's player: loaded, prepared, started, paused, resumed, progress, reset, end and errors. */
public interface VideoPlayListener {
    void onVideoLoaded() throws JSONException;

    void onVideoPrepared(int type);

    void onVideoStart() throws JSONException;

    void onVideoPause();

    void onVideoResume();

    void onVideoProgress(long position, long duration);

    void onVideoReset();

    void onVideoCompletion();

    void onVideoError(int what, int extra, String message);
}
