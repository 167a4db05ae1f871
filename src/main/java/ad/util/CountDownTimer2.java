/*
 * Counts down on the main looper with pause, resume and restart, calling onTick about every
 * countDownInterval and onFinish once the deadline passes. start fixes an absolute deadline on the
 * elapsedRealtime clock and posts message 1; each handled message measures the time left, ticks
 * and reposts itself, so the deadline rather than a tick count decides the end. pause saves the
 * remainder and drops the queued message, and resume starts again from it. State changes and
 * message handling all lock the timer instance.
 */
package ad.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer2 {
    public final long countDownInterval;
    public final long millisInFuture;
    public boolean cancelled = false;
    public boolean paused = false;
    /**
     * Checks cancelled and paused under the same lock as cancel and pause, so a message already
     * queued when either runs does nothing.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer2.this) {
                if (!cancelled && !paused) {
                    // Despite its name, this is the time remaining until the deadline.
                    long elapsed = stopTimeInFuture - SystemClock
                            .elapsedRealtime();
                    if (elapsed <= 0) {
                        onFinish();
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(elapsed);
                        // Subtracts the time onTick took so ticks do not drift; if onTick overran,
                        // whole intervals are added back, e.g. interval 1000 and onTick taking
                        // 2500 gives -1500, then -500, then 500.
                        long delay = lastTickStart + countDownInterval - SystemClock
                                .elapsedRealtime();
                        while (delay < 0)
                            delay += countDownInterval;
                        sendMessageDelayed(obtainMessage(1), delay);
                    }

                }
            }
        }
    };
    public long pausedMillisLeft;
    public long stopTimeInFuture;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final void cancel() {
        synchronized (this) {
            cancelled = true;
            handler.removeMessages(1);
        }
    }

    /**
     * Only changes the remainder that a later resume starts from; a running countdown is
     * unaffected.
     */
    public void setMillisLeft(long millisLeft) {
        pausedMillisLeft = millisLeft;
    }

    public abstract void onFinish();

    public long getMillisInFuture() {
        return millisInFuture;
    }

    /**
     * The argument shadows the field, which stays at its constructor value for restart. Zero or
     * negative calls onFinish at once with no tick; otherwise the first message is sent without
     * delay, so the first onTick comes immediately.
     */
    public final CountDownTimer2 start(long millisInFuture) {
        synchronized (this) {
            cancelled = false;
            paused = false;
            if (millisInFuture <= 0) {
                onFinish();
            } else {
                stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
                this.handler.sendMessage(this.handler.obtainMessage(1));
            }
            return this;
        }
    }

    public final void restart() {
        synchronized (this) {
            start(millisInFuture);
        }
    }

    /**
     * Acts only when paused and not cancelled; start clears paused again, and a saved remainder of
     * zero or less finishes at once.
     */
    public final void resume() {
        synchronized (this) {
            if (!cancelled && paused) {
                paused = false;
                start(pausedMillisLeft);
            }
        }
    }

    /**
     * Measured against the constructor's total, e.g. total 10000 paused with 3000 left gives 7000;
     * once the deadline has passed it returns the full total.
     */
    public final long getElapsedTime() {
        synchronized (this) {
            long millisLeft;

            if (paused) {
                millisLeft = pausedMillisLeft;
            } else {
                millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
            }

            if (millisLeft > 0) {
                return millisInFuture - millisLeft;
            } else {
                return millisInFuture;
            }
        }
    }

    public abstract void onTick(long millisLeft);

    public final void pause() {
        synchronized (this) {
            if (!cancelled && !paused) {
                paused = true;
                pausedMillisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                handler.removeMessages(1);
            }
        }
    }

    /**
     * Returns the last paused or set remainder, not a live value.
     */
    public long getMillisLeft() {
        return pausedMillisLeft;
    }

    /**
     * Forwards ticks and finish to a TickListener; with no listener set, both are dropped.
     */
    public static class CallbackCountDownTimer extends CountDownTimer2 {

        public TickListener listener;

        public CallbackCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
        }

        public void setListener(TickListener listener) {
            this.listener = listener;
        }
    }

    public interface TickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }


}
