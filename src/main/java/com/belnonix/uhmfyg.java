/*
 * Bridges native code and Java: the static native methods are entry points into native code, and
 * responses coming back go through oPXDMuYgWwQmw to the one static ResponseListener stored by
 * setListener. The listener is shared process-wide state, so the last setListener call wins, and a
 * null listener makes later responses only log an error.
 */
package com.belnonix;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class uhmfyg {

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;

    private static ResponseListener listener;

    // Native方法声明
    public static native void DowICBenxQcWSfUI(int param1, int param2);

    public static native void rgDNAGUpBBsdxqlcCr(int status);

    public static native void CFQybHzmrcHjI(String msg, String data);

    public static native void ArKclivYuOqIvF(int metric1, String metric2, String metric3, float value1, int value2);

    public static native void IEWJnX();

    public static void setListener(ResponseListener responseListener) {
        listener = responseListener;
    }

    // Forwards a response to the registered listener, or logs an error when none is set.
    public static void oPXDMuYgWwQmw(String response, int code1, int code2) {
        // Reading the field once into a local means the null check and the call use the same
        // listener, even if setListener runs between them.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(response, code1, code2);
        } else {
            Log.e(
                    HexDecryptUtils.decrypt(new byte[]{}, 82),
                    Base64DecryptUtils.decrypt(new byte[]{}, 70));
        }
    }

    public interface ResponseListener {
        void onResponse(String response, int code1, int code2);
    }
}
