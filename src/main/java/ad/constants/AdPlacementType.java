package ad.constants;

/** The kinds of ad placement the ad helpers tell apart. */
public enum AdPlacementType {
    NATIVEEXPRESSAD,
    NATIVEUNIFIEDAD,
    UNIFIED_BANNER,
    UNIFIED_INTERSTITIAL,
    UNIFIED_INTERSTITIAL_FULLSCREEN
}
