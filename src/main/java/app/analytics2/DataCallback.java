/*
 * Callback handed one string, such as the device id ActionManager passes out.
 */
package app.analytics2;

public interface DataCallback {
    void onData(String data);
}
