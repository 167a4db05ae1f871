package com.vivo.mobilead.manager.config;

/** Settings of the ad SDK that reports name. */
public final class AdConfig {
    public static final int mediaType = 1;

    private AdConfig() {
    }
}
