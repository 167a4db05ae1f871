package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Hears of the video of an ad: start, play, pause, completion, error and when it is cached. */
public interface MediaListener {
    void onVideoStart();

    void onVideoCompletion();

    void onVideoPause();

    void onVideoPlay();

    void onVideoError(VivoAdError adError);

    void onVideoCached();
}
