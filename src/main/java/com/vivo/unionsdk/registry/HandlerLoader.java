/*
 * Turns configuration entries into ConnectionChecker instances by reflection and adds them to the
 * HandlerRegistry singleton. It then has the registry call init on every handler it holds,
 * including ones registered by earlier calls.
 */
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
        for (String key : map.keySet()) {
            // Entries with an empty key or a key without the prefix are skipped silently.
            if (!TextUtils.isEmpty(key) && key.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 86))) {
                String className = map.get(key);
                if (!TextUtils.isEmpty(className)) {
                    try {
                        // The named class needs an accessible no-argument constructor and must
                        // implement ConnectionChecker. Otherwise the reflection or the cast throws
                        // and is handled below.
                        ConnectionChecker handler = (ConnectionChecker) Class.forName(className).newInstance();
                        HandlerRegistry.getInstance().register(handler);
                    } catch (Exception e) {
                        String message = HexDecryptUtils.decrypt(new byte[]{}, 0) + className
                                + Base64DecryptUtils.decrypt(new byte[]{}, 107);
                        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 85), message, e);
                        ExceptionReporter.getInstance().report(e, false);
                    }
                }
            }
        }
        // Runs even when nothing was registered. Calling loadHandlers twice initializes the
        // earlier handlers a second time.
        HandlerRegistry.getInstance().initAll(context);
    }
}
