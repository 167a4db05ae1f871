/*
 * Two-part callback: onStart when work begins, onError with a status code and message.
 */
package app.version.callback.request;

public interface ErrorListener {
    void onStart();

    void onError(int statusCode, String errorMessage);
}
