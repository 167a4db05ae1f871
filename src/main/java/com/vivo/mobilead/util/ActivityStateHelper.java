package com.vivo.mobilead.util;

/** Counts the Activities destroyed while it is set on the tracker. */
public class ActivityStateHelper {
    private int destroyedCount;

    public void onActivityDestroyed() {
        this.destroyedCount++;
    }
}
