/*
 * Runnable base whose run wraps the subclass's doWork between optional listener start and end
 * callbacks, carrying a settable integer priority.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.executor;

public abstract class Task implements Runnable {
    public int priority = 0;
    public TaskListener listener;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public abstract void doWork();

    @Override
    public void run() {
        if (listener != null) {
            listener.onTaskStart(this);
        }
        this.doWork();
        // The end callback is skipped if doWork throws, because the exception leaves run before
        // this point.
        if (listener != null) {
            listener.onTaskEnd(this);
        }
    }
}
