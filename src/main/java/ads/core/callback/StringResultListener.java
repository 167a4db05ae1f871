/*
 * Callback that receives a single text result when an operation finishes.
 */
package ads.core.callback;

public interface StringResultListener {
    void onResult(String result);
}
