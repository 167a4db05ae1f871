/*
 * Callback that receives one int value as progress is reported.
 */
package app.version.callback;

public interface ProgressListener {
    void onProgress(int current);
}
