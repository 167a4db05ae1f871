/*
 * Wraps Android's CountDownTimer so a countdown can stop and resume. Each tick stores the time
 * left in remaining, pause drops the running timer but keeps remaining, and a later start builds a
 * new timer from it. cancel also zeroes remaining, after which start does nothing. The methods are
 * synchronized on the instance.
 */
package com.vivo.mobilead.util;

import android.os.CountDownTimer;

/** A countdown that can be paused and started again from where it stopped. */
public class CountdownTimer {
    public interface Listener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /** Called when a timer made by the timer manager goes off. */
    public interface Callback {
        void onTick();
    }

    private final long interval;
    private final Listener listener;
    private long remaining;
    private CountDownTimer timer;

    public CountdownTimer(long totalMillis, long interval, Listener listener) {
        this.remaining = totalMillis;
        this.interval = interval;
        this.listener = listener;
    }

    public synchronized void start() {
        // A second start while the timer runs is ignored, as is a start with nothing left, for
        // example after cancel or finish.
        if (this.timer != null || this.remaining <= 0) {
            return;
        }
        this.timer = new CountDownTimer(this.remaining, this.interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // remaining only changes once per tick, so after a pause the time since the last
                // tick is counted again on resume.
                CountdownTimer.this.remaining = millisUntilFinished;
                if (CountdownTimer.this.listener != null) {
                    CountdownTimer.this.listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                CountdownTimer.this.remaining = 0;
                CountdownTimer.this.timer = null;
                if (CountdownTimer.this.listener != null) {
                    CountdownTimer.this.listener.onFinish();
                }
            }
        };
        this.timer.start();
    }

    public synchronized void pause() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public synchronized void cancel() {
        pause();
        this.remaining = 0;
    }
}
