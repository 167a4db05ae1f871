/*
 * Callback that carries no data and signals that something was triggered.
 */
package app.version.callback;

public interface ActionListener {
    void onTrigger();
}
