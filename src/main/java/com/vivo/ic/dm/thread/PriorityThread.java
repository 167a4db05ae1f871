/*
 * A Thread with every standard constructor that, if the shared highPriority flag is true when run
 * starts, lowers its own OS scheduling priority to background before running its target. A failure
 * to set the priority is logged at info level, and the target still runs.
 */
package com.vivo.ic.dm.thread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

public class PriorityThread extends Thread {
    /**
     * Read by PriorityHandlerThread at construction and by this class at run start, so changing it
     * does not affect threads that are already running.
     */
    public static boolean highPriority;

    private static final String tag = HexDecryptUtils.decrypt(new byte[]{}, 119);

    public PriorityThread() {
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    @Override
    public void run() {
        if (highPriority) {
            try {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                String msg = e.getMessage();
                VLog.i(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 123) + msg);
            }
        }
        // Reached whether or not the priority change succeeded.
        super.run();
    }

}
