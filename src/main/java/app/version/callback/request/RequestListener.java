/*
 * Reports a request's start and int progress, then completion with its ID, file path and result
 * text.
 */
package app.version.callback.request;

public interface RequestListener {
    void onProgress(int progress);

    void onStart();

    void onComplete(String requestId, String filePath, String resultText);
}
