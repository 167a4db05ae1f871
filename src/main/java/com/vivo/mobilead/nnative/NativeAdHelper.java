package com.vivo.mobilead.nnative;

import com.vivo.mobilead.smallcard.SmallCardManager;

/** What a shown native card ad tells the rest of the SDK. */
public final class NativeAdHelper {

    private NativeAdHelper() {
    }

    /** A card ad was shown: the small card's show interval counts from now. */
    public static void notifyShown() {
        SmallCardManager.getInstance().setLastAdTime(System.currentTimeMillis());
    }
}
