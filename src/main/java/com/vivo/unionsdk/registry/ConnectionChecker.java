package com.vivo.unionsdk.registry;

import android.content.Context;

/** A handler the host names in its init params; created by class name and started with the client. */
public interface ConnectionChecker {
    void init(Context context);
}
