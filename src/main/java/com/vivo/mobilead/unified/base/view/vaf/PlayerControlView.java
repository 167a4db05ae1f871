package com.vivo.mobilead.unified.base.view.vaf;

import android.widget.FrameLayout;

import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.AdWebCallback;
import com.vivo.mobilead.player.VideoPlayerView;

/** A template node that holds the video player's controls in a container of its own. */
public class PlayerControlView extends NativeViewBase {
    private final VideoPlayerView playerView;

    public PlayerControlView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        FrameLayout container = new FrameLayout(context.forViewConstruction());
        playerView = new VideoPlayerView(context.forViewConstruction());
        container.addView(playerView);
        __mNative = container;
    }

    public void bindAd(AdData adData) {
        playerView.setAdData(adData);
    }

    public void setCallback(AdWebCallback callback) {
        playerView.setMediaCallback(callback);
    }

    public void start() {
        playerView.startPlayback();
    }

    public void play() {
        playerView.startPlayback();
    }

    public void pause() {
        playerView.pausePlayback();
    }

    public void resume() {
        playerView.resumePlayback();
    }

    public void release() {
        playerView.release();
    }

    public void stopPlayback() {
        playerView.release();
    }

    public boolean isPlaying() {
        return playerView.isPlaying();
    }

    public int getCurrentPosition() {
        return playerView.getCurrentPosition();
    }

    public int getDuration() {
        return playerView.getDuration();
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new PlayerControlView(vafContext, viewCache);
        }
    }
}
