/*
 * Wraps a real-name lookup as an SdkCall and converts the string map it answers with back into
 * VivoRealNameInfoCallback calls.
 */
package com.vivo.unionsdk.client.loader;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameInfoQuery {

    public static void query(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> map) {
                // With false as the default, a map lacking the success flag ends in
                // onGetRealNameInfoFailed.
                boolean succ = Helpers
                        .stringToBoolean(map.get(HexDecryptUtils.decrypt(new byte[] {}, 254)),
                                false);
                if (succ) {
                    boolean isRealName = Helpers.stringToBoolean(map.get(HexDecryptUtils.decrypt(
                            new byte[] {},
                            223)), false);
                    // action defaults to 0 when its entry is absent or not a number.
                    int action = Helpers.stringToInt(map.get(Base64DecryptUtils.decrypt(new byte[] {}, 185)), 0);
                    callback.onGetRealNameInfoSucc(isRealName, action);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // The activity is passed as the call's context; handlers that cast the context to Activity
        // depend on this.
        SdkCall.newCall(HexDecryptUtils.decrypt(new byte[] {}, 67)).withContext(activity).setCallback(sdkCallback)
                .call();

    }
}
