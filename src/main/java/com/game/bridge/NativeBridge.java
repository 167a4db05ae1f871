/*
 * Declares static native entry points that are implemented outside Java, and routes responses back
 * to one process-wide listener. Callers register a listener with setListener. dispatchResponse
 * then passes each response level, message and URL to whichever listener is current. When no
 * listener has been registered, it writes an error log line instead.
 */
package com.game.bridge;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeBridge {

    public static native void KqBIDg();
    public static native void UDJZhNZEuTWyfBbhBMh();
    public static native void YcNNSn();
    public static native void hnAuhRhdkYbxLVrGOPn();
    public static native void ujubmdIJIsxvxTAAz();
    public static native void QkuXgYfGPKpB(int value);
    public static native void vxdVAcXAhpluICt(int value);
    public static native void HvdIbE(int key, int value);
    public static native void LgzVXoiTjW(int key, int value);
    public static native void BZuwhBnjWtIIk(int key, float value);
    public static native void mkLGnyTMkB(String eventId, String param1, String param2, String param3);

    public interface ResponseListener {
        void onResponse(int responseLevel, String message, String url);
    }

    /**
     * This is a single shared slot: a later setListener call replaces the earlier listener, and
     * setting null sends dispatchResponse back to logging.
     */
    private static ResponseListener listener;

    public static void setListener(ResponseListener listener) {
        NativeBridge.listener = listener;
    }

    // Forwards a response to the registered listener, or logs an error when none is set.
    public static void dispatchResponse(int responseLevel, String message, String url) {
        // The field is read once into a local so that the null check and the call use the same
        // listener, even if setListener runs in between.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(responseLevel, message, url);
        } else {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 57),
                    HexDecryptUtils.decrypt(new byte[]{}, 156));
        }
    }
}
