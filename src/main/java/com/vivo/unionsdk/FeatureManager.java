/*
 * Tracks play time with SystemClock.elapsedRealtime, which keeps counting through deep sleep.
 * Nothing is counted before start. After that, activate opens an interval, pause adds it to
 * playTime, and resume opens a new one.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

/** Counts the time the game is played in front: started once, active while shown, paused in the back. */
public class FeatureManager {
    private final Context context;
    private final int appType;
    private boolean started;
    private boolean active;
    private boolean paused;
    private long since;
    private long playTime;

    public FeatureManager(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void start() {
        started = true;
        activate();
    }

    public boolean isActive() {
        return active;
    }

    public void activate() {
        // Ignored before start and while already active, so repeated calls do not reset since.
        if (!started || active) {
            return;
        }
        active = true;
        paused = false;
        since = SystemClock.elapsedRealtime();
    }

    public void deactivate() {
        // Adds the open interval before going inactive. After this, pause and resume do nothing
        // until activate runs again.
        pause();
        active = false;
    }

    public void pause() {
        // Example: activated at 1000 ms and paused at 4000 ms adds 3000 ms. A second pause adds
        // nothing.
        if (active && !paused) {
            playTime += SystemClock.elapsedRealtime() - since;
            paused = true;
        }
    }

    public void resume() {
        if (active && paused) {
            paused = false;
            since = SystemClock.elapsedRealtime();
        }
    }
}
