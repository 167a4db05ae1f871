package com.vivo.mobilead.unified.base.widget.rewardvideo.endpage;

/** Loads the end page of a reward video; tells whether it is still loading or has loaded. */
public class EndPageLoader {
    private boolean pending;
    private boolean loaded;

    public boolean isPending() {
        return this.pending;
    }

    public boolean isLoaded() {
        return this.loaded;
    }
}
