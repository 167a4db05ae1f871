/*
 * Callback that receives an error as a single string.
 */
package app.analytics2;

public interface ErrorCallback {
    void onError(String error);
}
