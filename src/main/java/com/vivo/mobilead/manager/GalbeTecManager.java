/*
 * Gives the media app a single entry point that passes application, config and callback on to
 * AdInitializer.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import com.galbetec.cache.AdInitializer;
import com.vivo.mobilead.model.VAdConfig;

/** The media app's entry to start the ad SDK. */
public final class GalbeTecManager {
    private static final GalbeTecManager INSTANCE = new GalbeTecManager();

    private GalbeTecManager() {
    }

    public static GalbeTecManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a null and a false argument of its own. Results reach the caller only through callback.
     */
    public void init(Application application, VAdConfig config, VInitCallback callback) {
        AdInitializer.getInstance().init6(application, config, null, false, callback);
    }
}
