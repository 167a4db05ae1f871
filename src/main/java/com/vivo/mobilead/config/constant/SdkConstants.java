package com.vivo.mobilead.config.constant;

/** Constants of the SDK: the ad type its reports name. */
public final class SdkConstants {
    public static final Integer AD_TYPE = 9;

    private SdkConstants() {
    }
}
