/*
 * Runs work on one of three thread pools created per executor, with a shared instance reached
 * through a nested holder class. post and postDelayed wrap a Runnable in a Task that sleeps for
 * the delay on the pool thread, logs a debug line with its priority, and then runs it. execute
 * always sends Tasks to the cached pool, while dispatch lets callers choose the single-thread or
 * fixed pool.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.executor;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singleThreadPool = null;

    public TaskExecutor() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singleThreadPool = Executors.newSingleThreadExecutor();
    }

    public static TaskExecutor getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Null runnables are ignored. The delay blocks a pooled thread while it sleeps instead of
     * scheduling the work, and an interrupt ends the sleep early but the runnable still runs.
     */
    public void postDelayed(final Runnable runnable, final long delay) {
        if (runnable != null) {
            Task task = new Task() {
                @Override
                public void doWork() {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String processText = Base64DecryptUtils.decrypt(new byte[]{}, 189) + this.getPriority();
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 145), processText);
                    runnable.run();
                }
            };
            // Priority is the current time in whole seconds, truncated to int; for example, 5999
            // ms becomes 5.
            task.setPriority(new Long(System.currentTimeMillis() / 1000).intValue());
            execute(task);
        }
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void execute(Task task) {
        dispatch(task, 2);
    }

    // mode 1: single thread, 2: cached pool, 3: fixed pool; any other mode is ignored
    public void dispatch(Task task, int mode) {
        ExecutorService pool;
        switch (mode) {
            case 1:
                pool = this.singleThreadPool;
                break;
            case 2:
                pool = this.cachedPool;
                break;
            case 3:
                pool = this.fixedPool;
                break;
            default:
                return;
        }
        pool.execute(task);
    }

    /**
     * INSTANCE is built once, when this class is first initialised, and the JVM's
     * class-initialisation locking ensures every caller gets the same object.
     */
    public static final class SingletonHolder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }
}
