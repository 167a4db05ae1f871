package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.model.AdData;

/** Marks an ad as cached, with the time it was cached. */
public final class AdCacheUtil {

    private AdCacheUtil() {
    }

    public static void cache(Context context, AdData adData) {
        if (adData != null) {
            adData.setCached(true);
            adData.setCacheTime(System.currentTimeMillis());
        }
    }
}
