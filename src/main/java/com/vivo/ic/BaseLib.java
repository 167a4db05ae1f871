package com.vivo.ic;

import android.content.Context;

/** Holds the application context and tag for the com.vivo.ic libraries. */
public final class BaseLib {
    private static Context context;
    private static String tag;

    private BaseLib() {
    }

    public static void init(Context ctx, String libTag) {
        context = ctx.getApplicationContext();
        tag = libTag;
    }

    public static Context getContext() {
        return context;
    }
}
