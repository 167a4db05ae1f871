// Stands in for com.bytedance.sdk.openadsdk.AdSlot of the Pangle ad SDK (not served by any registry): what one ad load asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    /**
     * The builder's values are kept but never read: this stub has no getters, unlike Pangle's
     * AdSlot, which offers getCodeId and others.
     */
    private final Builder builder;

    private AdSlot(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private String codeId;
        private boolean isAutoPlay;
        private int adCount;
        private String bidAdm;
        private float expressViewAcceptedWidth;
        private float expressViewAcceptedHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setIsAutoPlay(boolean isAutoPlay) {
            this.isAutoPlay = isAutoPlay;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder withBid(String bidAdm) {
            this.bidAdm = bidAdm;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressViewAcceptedWidth = width;
            this.expressViewAcceptedHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
