/*
 * Holds what a media app asks of an ad load, built through the nested Builder. Only the position
 * id, fetch timeout and splash orientation come from the Builder. Every other field keeps its
 * initial value, so getAdCount() returns 1, getNativeExpressWidth() returns -1, getFloorPrice()
 * and getVideoPolicy() return 0, and the object-typed getters return null.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * What a media app asks of an ad load: the ad position, how long to wait for an ad, the splash
 * orientation, and the width of a native express ad (dp, -1 = not set).
 */
public class AdParams {
    private final String positionId;
    private final int fetchTimeout;
    private final int splashOrientation;
    private int nativeExpressWidth = -1;
    private String sourceAppend;
    private int videoPolicy;
    private Boolean audioFocus;
    private int floorPrice;
    private String wxAppId;
    private int adCount = 1;
    private BackUrlInfo backUrlInfo;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.fetchTimeout = builder.fetchTimeout;
        this.splashOrientation = builder.splashOrientation;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public Boolean getAudioFocus() {
        return audioFocus;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public int getAdCount() {
        return adCount;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout;
        private int splashOrientation;

        /**
         * The position id is not checked here; a null or empty one is passed on as is, and
         * BundledAdRequest.load, for one, rejects it.
         */
        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * The timeout is stored as given; if it is never set it stays 0, and nothing here checks
         * its range.
         */
        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        /**
         * Each build() makes a new AdParams from the builder's current values, so one builder can
         * yield several.
         */
        public AdParams build() {
            return new AdParams(this);
        }
    }
}
