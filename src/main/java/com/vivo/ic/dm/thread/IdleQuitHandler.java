/*
 * A Handler that closes its own thread once it has been idle for ten seconds. sendMessageAtTime
 * records the latest scheduled time of real work and cancels any pending quit. After each
 * dispatch, checkIdle arms a delayed quit message. When that quit runs, handleMessage rechecks the
 * time while holding the ThreadManager lock and then unregisters the thread through
 * ThreadManager.removeHandler, which quits the looper.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

public class IdleQuitHandler extends Handler {

    private static final String tag = null;

    // Sent after the idle timeout to quit the handler's thread
    private static final int MSG_QUIT = -0x1b;

    private static final int idleTimeoutMs = 10 * 1000;

    private static final boolean enabled = true;

    private final String threadName;
    /**
     * Uptime at which the most recently sent non-quit message is due; -1 until the first send.
     */
    private long lastMessageTime = -1;
    private boolean quit = false;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        threadName = name;
        log(HexDecryptUtils.decrypt(new byte[]{}, 44));
    }

    private void checkIdle() {
        if (quit) {
            return;
        }
        long idleTime = SystemClock.uptimeMillis() - lastMessageTime;
        log(Base64DecryptUtils.decrypt(new byte[]{}, 41) + idleTime + Base64DecryptUtils.decrypt(new byte[]{}, 116));
        // A negative value means the latest message is still in the future, so the timer is not
        // armed yet. For example, a 5000 ms delayed post sent 1000 ms ago gives -4000, and the
        // dispatch of that message will arm the timer instead.
        if (idleTime < 0) {
            return;
        }

        if (enabled) {
            removeMessages(MSG_QUIT);
            sendEmptyMessageDelayed(MSG_QUIT, idleTimeoutMs);
        }
    }

    private void log(String msg) {
        String log = threadName + Base64DecryptUtils.decrypt(new byte[]{}, 185) + msg;
        VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 106), log);
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(HexDecryptUtils.decrypt(new byte[]{}, 88) + msg.what);
        super.dispatchMessage(msg);
        checkIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        log(HexDecryptUtils.decrypt(new byte[]{}, 216) + msg.what);
        if (msg.what == MSG_QUIT) {
            // Takes the same monitor as ThreadManager's synchronized posting methods, so no post
            // can obtain this handler between the check and the removal.
            synchronized (ThreadManager.getInstance()) {
                // a message posted since the quit was sent keeps the thread
                if (SystemClock.uptimeMillis() - lastMessageTime < idleTimeoutMs) {
                    return;
                }
                ThreadManager.getInstance().removeHandler(threadName);
            }
            removeMessages(MSG_QUIT);
            // Once quit is set, checkIdle never arms the timer again.
            quit = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(HexDecryptUtils.decrypt(new byte[]{}, 209) + msg.what);
        // Quit messages and messages due earlier than the recorded time leave the mark unchanged;
        // newer work moves it and cancels any pending quit.
        if (msg.what != MSG_QUIT && lastMessageTime < uptimeMillis) {
            lastMessageTime = uptimeMillis;
            removeMessages(MSG_QUIT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}
