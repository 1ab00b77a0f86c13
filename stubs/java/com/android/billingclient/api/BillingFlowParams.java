package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's BillingFlowParams: the product id of one purchase flow.
 */
public class BillingFlowParams {

    public final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String sku;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku);
        }
    }
}
