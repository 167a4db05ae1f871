package com.vivo.unionsdk.registry;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class HandlerLoader {
    /**
     * Instantiates the classes named by entries whose key has the expected prefix,
     * registers them and then initializes all registered handlers.
     */
    public static void loadHandlers(Context context, Map<String, String> map) {
        for (String next : map.keySet()) {
            if (!TextUtils.isEmpty(next) && next.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 86))) {
                String str = map.get(next);
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ConnectionChecker newInstance = (ConnectionChecker) Class.forName(str).newInstance();
                        HandlerRegistry.getInstance().register(newInstance);
                    } catch (Exception e) {
                        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 0) + str
                                + Base64DecryptUtils.decrypt(new byte[]{}, 107);
                        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 85), decrypt, e);
                        ExceptionReporter.getInstance().report(e, false);
                    }
                }
            }
        }
        HandlerRegistry.getInstance().initAll(context);
    }
}
