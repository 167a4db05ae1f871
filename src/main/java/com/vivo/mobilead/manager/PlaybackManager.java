package com.vivo.mobilead.manager;

/** Whether ad video may play now: the app is in the foreground and its Activity is not paused. */
public final class PlaybackManager {
    private static final PlaybackManager INSTANCE = new PlaybackManager();

    private volatile boolean foreground;
    private volatile boolean paused = true;

    private PlaybackManager() {
    }

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        this.paused = false;
    }

    public void onPause() {
        this.paused = true;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isPlaying() {
        return this.foreground && !this.paused;
    }
}
