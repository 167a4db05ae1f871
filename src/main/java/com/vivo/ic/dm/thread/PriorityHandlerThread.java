/*
 * A HandlerThread whose OS priority, when none is passed, comes from the shared
 * PriorityThread.highPriority flag: background priority when the flag is set, default priority
 * otherwise.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

public class PriorityHandlerThread extends HandlerThread {

    private static final String tag = null;

    public PriorityHandlerThread(String name) {
        super(name, isHighPriority(name) ? android.os.Process.THREAD_PRIORITY_BACKGROUND : android.os.Process.THREAD_PRIORITY_DEFAULT);
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }

    /**
     * The name is used only in the log line; the result is the static flag as read at construction
     * time.
     */
    private static boolean isHighPriority(String tag) {
        boolean highPriority = PriorityThread.highPriority;
        String name = Base64DecryptUtils.decrypt(new byte[]{}, 15);
        VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 17),
                name + highPriority + HexDecryptUtils.decrypt(new byte[]{}, 147) + tag);
        return highPriority;
    }
}
