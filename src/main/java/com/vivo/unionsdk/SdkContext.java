package com.vivo.unionsdk;

import android.content.Context;

/** Holds the host's application context once the client is initialised. */
public class SdkContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
