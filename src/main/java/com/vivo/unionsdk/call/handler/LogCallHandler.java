/*
 * Fallback handler that only writes an error-level log line made of a decrypted prefix plus the
 * call name. It never invokes the call's callback.
 */
package com.vivo.unionsdk.call.handler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

/**
 * @apiNote  操作日志
 */
public class LogCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient iSdkClient, SdkCall call) {
        LOG.e(HexDecryptUtils.decrypt(new byte[] {}, 156), Base64DecryptUtils.decrypt(new byte[] {}, 176) + call.getCall());

    }
}
