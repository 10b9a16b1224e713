// Stand-in for the YD SaaS ad SDK (com.yd.saas): what an ad request asks for.
package com.yd.saas.api;

public class AdParams {
    private final String placementId;
    private final float expressWidth;

    private AdParams(Builder builder) {
        placementId = builder.placementId;
        expressWidth = builder.expressWidth;
    }

    public static class Builder {
        private final String placementId;
        private float expressWidth;

        public Builder(String placementId) {
            this.placementId = placementId;
        }

        public Builder setExpressWidth(float expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
