/*
 * Keeps a lazily created singleton that starts background HandlerThreads, registers their handlers
 * plus a main-looper handler by integer type, and routes Runnables to the handler of a requested
 * type. Two maps hold the state: thread id to type tells callers which type they run on, and type
 * to handler serves posting. quitAll stops the background loopers and drops the singleton, so the
 * next getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HandlerThreadManager {
    private static String threadNamePrefix = "";
    private static int THREAD_TYPE_2 = 2;
    private static int MAIN_THREAD_TYPE = 3;
    private static int THREAD_TYPE_1 = 1;
    private static int THREAD_TYPE_4 = 4;
    private static int THREAD_TYPE_7 = 7;
    private static int THREAD_TYPE_6 = 6;
    private static HandlerThreadManager instance = null;
    /**
     * Only these five types get background threads; type 3 is the main looper and any other value
     * has no handler.
     */
    private static int[] threadTypes = new int[]{THREAD_TYPE_1, THREAD_TYPE_2, THREAD_TYPE_4, THREAD_TYPE_6,THREAD_TYPE_7};
    private Map<Long, Integer> threadTypeById = new HashMap<>();
    private SparseArray<Handler> handlers = new SparseArray<>();

    private HandlerThreadManager(){
        int[] types = threadTypes;
        int length = types.length;

        int i;
        int count;
        for(i = 0; i < length; ++i) {
            count = types[i];
            HandlerThread thread = new HandlerThread(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 247)).append(count).toString());
            thread.start();
            // HandlerThread.getLooper blocks until the started thread has prepared its looper, so
            // start must come first.
            Handler handler = new Handler(thread.getLooper());
            threadTypeById.put(thread.getLooper().getThread().getId(), count);
            handlers.put(count, handler);
        }
        // The main looper is registered under its own type
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.threadTypeById.put(mainHandler.getLooper().getThread().getId(), MAIN_THREAD_TYPE);
        this.handlers.put(MAIN_THREAD_TYPE, mainHandler);
    }

    private int getTypeForThread(long threadId) {
        Integer type = threadTypeById.get(threadId);
        // Threads not created here map to -1.
        return type != null ? type : -1;
    }


    /**
     * Shares the class lock with getInstance, so shutdown and creation never interleave.
     */
    public static synchronized void quitAll() {
        if (instance != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Iterator<Map.Entry<Long, Integer>> iterator = instance.threadTypeById.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<Long, Integer> entry = iterator.next();
                // The main looper is skipped because Android does not allow the main thread's
                // looper to quit.
                if (entry.getKey() != mainHandler.getLooper().getThread().getId()) {
                    Handler handler = instance.getHandler(entry.getValue());
                    handler.removeCallbacksAndMessages(null);
                    if (Build.VERSION.SDK_INT >= 18) {
                        // Pending work was already removed, so either call just ends the loop;
                        // quitSafely needs API 18.
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }
                }
            }
            instance.threadTypeById.clear();
            instance.handlers.clear();
            instance = null;
        }
    }


    public static HandlerThreadManager getInstance() {
        synchronized(HandlerThreadManager.class) {
            if (instance == null) {
                synchronized(HandlerThreadManager.class) {
                    if (instance == null) {
                        instance = new HandlerThreadManager();
                    }
                }
            }
            return instance;
        }
    }



    public final int getCurrentThreadType() {
        return getTypeForThread(Thread.currentThread().getId());
    }

    public final Handler getHandler(int type) {
        return this.handlers.get(type);
    }

    public final void post(Runnable runnable, int threadType) {
        this.postTask(runnable, threadType, false, 0L, false);
    }

    public final void postDelayed(Runnable runnable, int threadType, long delay, boolean removeExist) {
        this.postTask(runnable, threadType, false, delay, removeExist);
    }

    public final void postTask(Runnable runnable, int threadType, boolean atFrontOfQueue, long delay, boolean removeExist) {
        // An unknown type has no handler and the task is silently dropped.
        Handler handler = this.getHandler(threadType);
        if (handler != null) {
            if (removeExist) {
                // Removal matches the same Runnable instance, so reposting replaces a pending run
                // instead of duplicating it.
                handler.removeCallbacks(runnable);
            }

            if (atFrontOfQueue) {
                // Front-of-queue posting ignores the delay argument.
                handler.postAtFrontOfQueue(runnable);
            } else {
                handler.postDelayed(runnable, delay);
            }
        }
    }

}
