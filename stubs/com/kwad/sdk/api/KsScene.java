// Stands in for com.kwad.sdk.api.KsScene of the Kuaishou ad SDK (not served by any registry): the ad position of a load.
package com.kwad.sdk.api;

public class KsScene {

    private final long posId;
    private final String bidResponseV2;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
        this.bidResponseV2 = builder.bidResponseV2;
    }

    public static class Builder {
        private final long posId;
        private String bidResponseV2;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder setBidResponseV2(String bidResponseV2) {
            this.bidResponseV2 = bidResponseV2;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
