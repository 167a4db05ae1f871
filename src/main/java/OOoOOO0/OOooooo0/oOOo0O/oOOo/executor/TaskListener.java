/*
 * Callbacks that Task.run invokes immediately before and after each doWork call.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.executor;

public interface TaskListener {

    void onTaskStart(Task task);

    void onTaskEnd(Task task);
}
