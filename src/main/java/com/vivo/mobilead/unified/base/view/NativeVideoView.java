/*
 * Tracks whether a native ad's video is playing and tells the media listener only on a real
 * change: start after a pause fires onVideoPlay, and pause while playing fires onVideoPause.
 * release clears the state and drops the listener, so later calls report nothing.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The view a native ad's video plays in; it tells its media listener when play starts again or pauses. */
public class NativeVideoView extends FrameLayout {
    private MediaListener mediaListener;
    private boolean playing;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        // Repeated start calls are ignored, so the listener hears one play per transition.
        if (!playing) {
            playing = true;
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    }

    public void release() {
        playing = false;
        mediaListener = null;
    }
}
