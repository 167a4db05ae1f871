/*
 * Relays one boolean outcome to a single registered listener through a lazily created shared
 * instance. setListener must be called before notifyResponse.
 */
package app.permission.splash;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ResponseNotifier {

    public static ResponseNotifier instance = null;

    /**
     * Creates the instance on the first call and then returns it; the public constructor still
     * allows separate instances, each with its own listener.
     */
    public static ResponseNotifier getInstance() {
        if (instance == null) {
            instance = new ResponseNotifier();
        }
        return instance;
    }

    public interface ResponseListener {
        void onResponse(boolean result);
    }

    public ResponseNotifier() {
        Base64DecryptUtils.decrypt(new byte[]{}, 239);
        listener = null;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * No null check is made, so calling this before setListener throws NullPointerException.
     */
    public void notifyResponse(boolean result) {
        listener.onResponse(result);
    }

    public ResponseListener listener = null;
}
