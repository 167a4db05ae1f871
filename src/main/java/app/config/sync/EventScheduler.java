/*
 * Main-thread Runnable that flushes stored events every INTERVAL (60 000 ms). resume posts it one
 * interval ahead, and each run flushes EventReporter and posts itself again while running is true.
 * pause clears the flag and removes the pending post, so the loop stops until the next resume.
 */
package app.config.sync;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;

import app.sdk.core.stats.database.EventReporter;

/** Flushes the stored events once a minute while the game is in front. */
public class EventScheduler implements Runnable {
    public static final long INTERVAL = 60 * 1000L;

    public static EventScheduler instance;

    public boolean running;

    public static synchronized EventScheduler getInstance() {
        if (instance == null) {
            instance = new EventScheduler();
        }
        return instance;
    }

    public void start() {
        resume();
    }

    public void resume() {
        // The flag guard keeps repeated start or resume calls from stacking several posts that
        // would each flush.
        if (!running) {
            running = true;
            HandlerUtils.getMainHandler().postDelayed(this, INTERVAL);
        }
    }

    public void pause() {
        running = false;
        HandlerUtils.getMainHandler().removeCallbacks(this);
    }

    @Override
    public void run() {
        // Rechecks the flag so that a run arriving after pause neither flushes nor reschedules.
        if (running) {
            EventReporter.getInstance().flushEvents();
            HandlerUtils.getMainHandler().postDelayed(this, INTERVAL);
        }
    }
}
