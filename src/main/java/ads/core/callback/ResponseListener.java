/*
 * Callback that receives one response data object when a result arrives.
 */
package ads.core.callback;

public interface ResponseListener {
    void onResult(ResponseData data);
}
