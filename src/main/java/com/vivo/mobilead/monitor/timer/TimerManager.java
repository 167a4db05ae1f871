package com.vivo.mobilead.monitor.timer;

import com.vivo.mobilead.util.CountdownTimer;

/** Makes the timers of timed reports and pauses them together. */
public class TimerManager {
    private static final TimerManager INSTANCE = new TimerManager();

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    private boolean paused;
    private boolean stopped;

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized boolean isStopped() {
        return this.stopped;
    }

    /** A timer that calls back once the delay has passed; it can be paused and started again. */
    public CountdownTimer createTimer(long delayMillis, long intervalMillis, final CountdownTimer.Callback callback) {
        return new CountdownTimer(delayMillis, intervalMillis, new CountdownTimer.Listener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onTick();
                }
            }
        });
    }
}
