/*
 * Holds one process-wide list of ConnectionChecker handlers, created lazily through a holder
 * class. Handlers are appended to the list, and initAll walks it in registration order.
 */
package com.vivo.unionsdk.registry;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class HandlerRegistry {
    /**
     * An ArrayList keeps duplicates, so a handler registered twice is initialized twice.
     */
    private List<ConnectionChecker> handlers = new ArrayList<>();

    private HandlerRegistry() {
    }

    public static class InstanceHolder {
        private static final HandlerRegistry instance = new HandlerRegistry();

        public static HandlerRegistry getInstance() {
            return instance;
        }
    }

    public static HandlerRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    public List<ConnectionChecker> getHandlers() {
        // Returns the live list rather than a copy, so a caller's changes alter the registry.
        return this.handlers;
    }

    public void register(ConnectionChecker connectionChecker) {
        this.handlers.add(connectionChecker);
    }

    public void initAll(Context context) {
        for (ConnectionChecker init : this.handlers) {
            try {
                init.init(context);
            } catch (Throwable th) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 182), th);
                ExceptionReporter.getInstance().report(th, false);
            }
        }
    }
}
