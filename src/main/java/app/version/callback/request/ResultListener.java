/*
 * Single-method callback that receives a response as one string.
 */
package app.version.callback.request;

public interface ResultListener {
    void onResult(String responseText);
}
