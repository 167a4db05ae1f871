/*
 * Content observer that re-posts one stored request type and argument to a StatsManager whenever
 * its watched URI changes, so cached values refresh without a blocking call.
 */
package com.vivo.mobilead.provider;

import android.database.ContentObserver;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import com.android.lib.string.decrypt.Base64DecryptUtils;

public class StatsObserver extends ContentObserver {
    private StatsManager manager;
    private int type;
    private String value;

    public StatsObserver(StatsManager manager, int type, String value) {
        // With no handler, onChange runs on whichever thread delivers the notification.
        super(null);
        this.manager = manager;
        this.type = type;
        this.value = value;
    }

    @Override
    public void onChange(boolean selfChange) {
        StatsManager manager = this.manager;
        if (manager != null) {
            manager.postMessage(type, value);
        } else {
            Logger.error(
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x3b),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x69));
        }
    }
}
