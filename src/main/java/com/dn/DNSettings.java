package com.dn;

import android.support.util.oyh3Th;

public class DNSettings {
    static {
        oyh3Th.classes2Init0(7);
    }

    /**
     * Enables or disables advertiser ID tracking.
     */
    public static native void setAdvertiserTrackingEnabled(final boolean isEnabled);

    /**
     * Sets the data processing options; the overload also takes a country and a state value.
     */
    public static native void setDataProcessingOptions(final String[] opts);
    public static native void setDataProcessingOptions(final String[] opts, final int country,final int state);
}
