/*
 * Answers a real-name query by asking the ISdkClient for real-name info, then turning that
 * client's callback into a string map delivered to the call's SdkCallback.
 */
package com.vivo.unionsdk.call.handler;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient iSdkClient, final SdkCall call) {
        // The call's context must be an Activity; any other Context makes this cast throw before
        // the query starts.
        iSdkClient.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                // Failure still reports a map, holding a single entry whose value is the string
                // "true".
                Map<String, String> result = new HashMap<>();
                String resultStr = String.valueOf(true);
                result.put(Base64DecryptUtils.decrypt(new byte[] {}, 253), resultStr);
                call.getCallback().onSdkResult(result);

            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int action) {
                Map<String, String> result = new HashMap<>();
                String resultStr = String.valueOf(true);
                result.put(HexDecryptUtils.decrypt(new byte[] {}, 192), resultStr);
                // Booleans and ints travel as strings, so isRealName true and action 2 arrive in
                // the map as "true" and "2".
                String value = String.valueOf(isRealName);
                result.put(Base64DecryptUtils.decrypt(new byte[] {}, 94), value);
                value = String.valueOf(action);
                result.put(HexDecryptUtils.decrypt(new byte[] {}, 13), value);
                call.getCallback().onSdkResult(result);
            }
        });
    }
}
