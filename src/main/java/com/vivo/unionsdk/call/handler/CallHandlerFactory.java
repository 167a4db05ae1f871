/*
 * Picks the handler for an SdkCall by its call name. One decrypted name maps to
 * RealNameCallHandler, and every other name falls through to LogCallHandler.
 */
package com.vivo.unionsdk.call.handler;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {

    public static CallHandler create(SdkCall call) {
        String callName = call.getCall();

        if (callName.equals(HexDecryptUtils.decrypt(new byte[] {}, 246))) {
            return new RealNameCallHandler();
        }
        return new LogCallHandler();
    }
}
