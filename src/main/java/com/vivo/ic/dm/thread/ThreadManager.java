/*
 * A lazily created singleton that offers two ways to run work. The first is a thread pool for
 * one-off tasks. The second is named serial queues, each with its own PriorityHandlerThread and
 * IdleQuitHandler. The first post to a name creates and starts that thread. Once idle, the handler
 * removes its own entry through removeHandler, and the next post to the name starts a new thread.
 * Posting and removal synchronize on this instance, which IdleQuitHandler also locks while it
 * decides whether to quit.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {

    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;

    // Sets the amount of time an idle thread will wait for a task before terminating
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int CORE_POOL_SIZE = 4;

    /**
     * Every pool thread is a PriorityThread, so the shared flag applies; names take a fixed prefix
     * plus a counter starting at 1.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable, HexDecryptUtils.decrypt(new byte[]{}, 181) + threadNumber.getAndIncrement());
        }
    };
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 109);

    private static ThreadManager instance;

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    private final ExecutorService executor;
    /**
     * Maps each queue name to its handler; an entry stays here until removeHandler takes it out.
     */
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();

    private ThreadManager() {
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        // A SynchronousQueue buffers nothing, so each execute goes to an idle thread or starts a
        // new one. With no practical maximum, tasks are not turned away for lack of threads. Core
        // threads also time out, so after 10 idle seconds the pool can drop to zero threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, THREAD_FACTORY);
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public synchronized void post(Runnable runnable, String name) {
        getOrCreateHandler(name).post(runnable);
    }

    /**
     * Pending messages on this queue with the same what are removed first, so only the newest task
     * for that what remains.
     */
    public synchronized void postMessage(Runnable runnable, String name, int what) {
        Handler handler = getOrCreateHandler(name);
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        message.sendToTarget();
    }

    public synchronized void postDelayedMessage(Runnable runnable, String name, int what, long delay) {
        Handler handler = getOrCreateHandler(name);
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        // The same replacement rule applies here; the delay counts from this call.
        handler.sendMessageDelayed(message, delay);
    }

    public synchronized void postDelayed(Runnable runnable, String name, long delay) {
        getOrCreateHandler(name).postDelayed(runnable, delay);
    }

    /**
     * Looper.quit discards any messages still queued and lets the thread finish; an unknown name
     * does nothing.
     */
    public synchronized void removeHandler(String name) {
        String log = HexDecryptUtils.decrypt(new byte[]{}, 188) + name;
        VLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 43), log);
        Handler handler = handlers.remove(name);
        if (handler != null) {
            if (handler.getLooper() != null) {
                handler.getLooper().quit();
            }
        }
    }

    private synchronized Handler getOrCreateHandler(String name) {
        IdleQuitHandler handler = handlers.get(name);
        if (handler == null) {
            VLog.d(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 158) + name);
            // The thread must be started before getLooper, because HandlerThread.getLooper waits
            // until the thread has prepared its looper.
            HandlerThread thread = new PriorityHandlerThread(name);
            thread.start();
            handler = new IdleQuitHandler(name, thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }
}
