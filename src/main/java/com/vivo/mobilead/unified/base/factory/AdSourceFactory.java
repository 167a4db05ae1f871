package com.vivo.mobilead.unified.base.factory;

import android.content.Context;

import com.vivo.ad.model.AdExtras;
import com.vivo.mobilead.feed.KsFeedNativeAd;
import com.vivo.mobilead.feed.NativeExpressAd;
import com.vivo.mobilead.parser.JsonParserBase.ReportType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdSource;
import com.vivo.mobilead.unified.base.OwnAdSource;
import com.vivo.mobilead.util.SdkAvailability;

import java.util.HashMap;

/**
 * Makes the sources of a multi-source load: the own ad server for any ad type, and for a native express (feed)
 * ad the partner networks whose SDK is in the app (the first and third partner; the second has no feed source).
 */
public final class AdSourceFactory {
    /** The feed ad type (the ad layout code takes type 7 as the in-feed one). */
    public static final int AD_TYPE_NATIVE_EXPRESS = 7;

    private AdSourceFactory() {
    }

    /** One source for each source config that has one, keyed by source. */
    public static HashMap<Integer, AdSource> createSources(Context context, AdParams adParams, int adType,
            HashMap<Integer, AdExtras> configs) {
        HashMap<Integer, AdSource> sources = new HashMap<>();
        for (Integer sourceType : configs.keySet()) {
            AdSource source = createSource(context, adType, sourceType, configs, adParams);
            if (source != null) {
                sources.put(sourceType, source);
            }
        }
        return sources;
    }

    /** The source of the kind for the ad type, when it has a config; else null. */
    public static AdSource createSource(Context context, int adType, int sourceType, HashMap<Integer, AdExtras> configs,
            AdParams adParams) {
        if (configs == null || configs.get(sourceType) == null) {
            return null;
        }
        if (sourceType == ReportType.PRIMARY) {
            return new OwnAdSource(context, adParams, adType);
        }
        if (adType == AD_TYPE_NATIVE_EXPRESS) {
            if (sourceType == ReportType.FIRST_PARTNER && SdkAvailability.isFirstPartnerAvailable()) {
                return new NativeExpressAd(context, adParams);
            }
            if (sourceType == ReportType.THIRD_PARTNER && SdkAvailability.isThirdPartnerAvailable()) {
                return new KsFeedNativeAd(context, adParams);
            }
        }
        return null;
    }
}
