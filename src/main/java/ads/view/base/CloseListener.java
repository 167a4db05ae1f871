/*
 * Single-method callback contract; onClose takes no arguments and returns nothing.
 */
package ads.view.base;

public interface CloseListener {
    void onClose();
}
