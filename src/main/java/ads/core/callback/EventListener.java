/*
 * Callback for reporting errors and events, each tagged with an app id.
 */
package ads.core.callback;

public interface EventListener {
    void reportError(String code, int errorCode, String errorMsg, String appid);

    void reportEvent(int errorCode, String errorMsg, String appid);
}
