/*
 * Puts a VideoPlayerView inside a FrameLayout that serves as the node's native view, and forwards
 * playback calls (start, pause, resume, seek, release) and progress queries to that player.
 * Visibility works on the container, so hiding the controls hides the player as well. Most setters
 * just record caller settings; setKeepPlaying may pause playback, and the tips flags depend on
 * each other and on the started state that prepare and onStarted set.
 */
package com.vivo.mobilead.unified.base.view.vaf;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.AdWebCallback;
import com.vivo.mobilead.player.VideoPlayerView;

/** A template node that holds the video player's controls in a container of its own. */
public class PlayerControlView extends NativeViewBase {
    /**
     * Made once in the constructor and final, so the forwarding methods never check it for null.
     */
    private final VideoPlayerView playerView;
    private final FrameLayout container;
    private boolean muted;
    /**
     * Starts true: playback is allowed until a caller turns it off.
     */
    private boolean keepPlaying = true;
    private boolean showProgress;
    private boolean showTime;
    /**
     * Tips are allowed by default; tipsShown stays false until showTips or onStarted sets it.
     */
    private boolean tipsEnabled = true;
    private boolean tipsShown;
    private boolean countdownEnabled;
    private boolean started;
    private String appName;
    private String configText;
    private String videoUrl;
    private boolean preload;
    private int videoDuration;
    private int videoType;
    private int closeTime;

    public PlayerControlView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        container = new FrameLayout(context.forViewConstruction());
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

    /**
     * Same effect as release: the player is released, not paused.
     */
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

    /**
     * Turning it off pauses at once if the player is playing; turning it back on does not resume,
     * so a caller must call resume or play.
     */
    public void setKeepPlaying(boolean keepPlaying) {
        this.keepPlaying = keepPlaying;
        if (!keepPlaying && isPlaying()) {
            pause();
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setConfigText(String configText) {
        this.configText = configText;
    }

    /**
     * Disabling tips also clears tipsShown, so a tip shown earlier is marked hidden.
     */
    public void setTipsEnabled(boolean tipsEnabled) {
        this.tipsEnabled = tipsEnabled;
        if (!tipsEnabled) {
            tipsShown = false;
        }
    }

    public void setCountdownEnabled(boolean countdownEnabled) {
        this.countdownEnabled = countdownEnabled;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideo(String videoUrl, String appName, String configText, boolean preload) {
        this.videoUrl = videoUrl;
        this.appName = appName;
        this.configText = configText;
        this.preload = preload;
    }

    public void setCloseTime(int closeTime) {
        this.closeTime = closeTime;
    }

    public void setControlsVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Cancelling first stops a running fade-out; a cancelled ViewPropertyAnimator does not run its
     * end action, so a hide in progress cannot set the container GONE after this call.
     */
    public void show() {
        container.animate().cancel();
        container.setAlpha(1f);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Fades from the current alpha to 0 and only then sets GONE; the alpha stays 0 afterwards,
     * which is why show resets it to 1.
     */
    public void hideWithAnimation() {
        container.animate().alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * Shows the tip only if tips are enabled: with tipsEnabled false, tipsShown becomes false.
     */
    public void showTips() {
        tipsShown = tipsEnabled;
    }

    public void hideTips() {
        tipsShown = false;
    }

    public void prepare() {
        started = false;
    }

    /**
     * Marks playback as started and, when tips are enabled, shows them; prepare clears the flag
     * again for the next start.
     */
    public void onStarted() {
        started = true;
        if (tipsEnabled) {
            showTips();
        }
    }

    /**
     * Releases the player and then starts playback on it again, in that order.
     */
    public void reload() {
        playerView.release();
        playerView.startPlayback();
    }

    /**
     * Narrows the long to int, so a position above Integer.MAX_VALUE would wrap.
     */
    public void seekTo(long position) {
        playerView.seekTo((int) position);
    }

    /** Played time in milliseconds. */
    public int getPlayedTime() {
        return playerView.getCurrentPosition();
    }

    /**
     * Integer division drops the remainder: a player duration of 15999 gives 15, not 16.
     */
    public int getDurationSeconds() {
        return playerView.getDuration() / 1000;
    }

    public List<Long> getPlayRecords() {
        return playerView.getPlayRecords();
    }

    /** The timer-driven player never buffers, so there is nothing to record. */
    public List<Long> getBufferRecords() {
        return new ArrayList<Long>();
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new PlayerControlView(vafContext, viewCache);
        }
    }
}
