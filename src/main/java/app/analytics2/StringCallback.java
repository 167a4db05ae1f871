/*
 * Callback interface that receives one string key and one string value per call.
 */
package app.analytics2;

public interface StringCallback {
    void onCallBack(String key, String value);
}
