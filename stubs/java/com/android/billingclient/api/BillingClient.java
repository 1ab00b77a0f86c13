/*
 * launchBillingFlow reports BILLING_UNAVAILABLE to the listener at once, within the call, where
 * the real client opens Play's purchase screen.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Play Billing's BillingClient: no store is reached, and every purchase flow
 * answers unpaid (BILLING_UNAVAILABLE) to the listener.
 */
public class BillingClient {

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
        return BillingResponse.BILLING_UNAVAILABLE;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
