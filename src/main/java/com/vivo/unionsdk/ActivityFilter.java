package com.vivo.unionsdk;

import com.vivo.unionsdk.ui.ClientActivity;

/** Tells the game's own activities from the client's pages. */
public class ActivityFilter {
    public static boolean shouldFilter(String className) {
        return className != null && !ClientActivity.class.getCanonicalName().equals(className);
    }

    public static boolean isAllowed(String className) {
        return shouldFilter(className);
    }
}
