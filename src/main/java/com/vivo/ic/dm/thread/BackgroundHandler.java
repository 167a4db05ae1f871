/*
 * Runs work on a single process-wide background thread whose Handler is built once in the static
 * block. Callers can queue, replace or cancel Runnables on it. A priority post first changes the
 * thread's Java priority. A call made from that thread itself runs the task at once instead of
 * queuing it.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BackgroundHandler {
    private static HandlerThread thread;
    private static Handler handler;

    static {
        thread = new PriorityHandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 116));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Removes every pending message with the same what before queuing, so at most one task per
     * what waits at a time.
     */
    public static void postReplacing(int what, Runnable runnable) {
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        message.sendToTarget();
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    public static void postDelayedWithPriority(Runnable runnable, long delay, int priority) {
        // The new priority stays on the thread for every later task, not just this one.
        thread.setPriority(priority);
        // Run inline when already on the background thread
        if (thread.getThreadId() == android.os.Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    public static void post(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }

    public interface Callback {
        void onResult(Object result);
    }

}
