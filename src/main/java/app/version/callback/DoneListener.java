/*
 * Single-method callback with no arguments, invoked to report that work finished.
 */
package app.version.callback;

public interface DoneListener {
    void onFinish();
}
