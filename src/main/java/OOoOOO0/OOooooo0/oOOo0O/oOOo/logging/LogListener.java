/*
 * Receives each LogManager.println call unsplit, before default printing.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.logging;

public interface LogListener {
    void println(int priority, String tag, String msg, Throwable tr);
}
