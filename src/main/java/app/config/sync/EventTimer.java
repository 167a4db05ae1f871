package app.config.sync;

import app.sdk.core.stats.database.EventReporter;

import java.util.Timer;
import java.util.TimerTask;

/** Writes the events queued in memory to the database every ten seconds. */
public class EventTimer {
    public static final long INTERVAL = 10 * 1000L;

    public static EventTimer instance;

    public Timer timer;

    public static synchronized EventTimer getInstance() {
        if (instance == null) {
            instance = new EventTimer();
        }
        return instance;
    }

    public synchronized void startTimer() {
        if (timer != null) {
            return;
        }
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventReporter.getInstance().flushQueue();
            }
        }, INTERVAL, INTERVAL);
    }

    /** Stops the timer and writes what is still queued. */
    public synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventReporter.getInstance().flushQueue();
    }
}
