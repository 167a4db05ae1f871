package com.vivo.mobilead.monitor.timer;

import com.vivo.mobilead.util.CountdownTimer;

/** Makes the timers of timed reports. */
public class TimerManager {
    private static final TimerManager INSTANCE = new TimerManager();

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    /** A page pauses the timer it was given itself: the manager keeps no paused state. */
    public void setPaused(boolean paused) {
    }

    /** Nothing stops timed reports for good. */
    public boolean isStopped() {
        return false;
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
