// Stand-in for Google Play Billing's product details (not available here): every product is INAPP.
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductType() {
        return BillingClient.ProductType.INAPP;
    }

    /**
     * Only subscriptions have offers, so this is null here.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return null;
    }

    public static final class SubscriptionOfferDetails {
        private SubscriptionOfferDetails() {
        }

        public String getOfferToken() {
            return null;
        }
    }
}
