/*
 * Fixes the ad position for a load: the Builder takes it in its constructor and build() copies it
 * into a final field, so it cannot change afterwards.
 */
package com.vivo.mobilead.nativead;

/** What a native ad load asks for: the ad position. */
public class NativeAdParams {
    private final String positionId;

    private NativeAdParams(Builder builder) {
        this.positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
