// Stand-in for Google Play Billing's purchase (not available here): a PURCHASED in-app product.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final AccountIdentifiers accountIdentifiers;
    private final String productId;
    private final String purchaseToken;
    private final String packageName;
    private final String orderId;

    Purchase(String obfuscatedProfileId, String productId, String purchaseToken, String packageName) {
        this.accountIdentifiers = new AccountIdentifiers(obfuscatedProfileId);
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.packageName = packageName;
        // Play Billing gives the order id assigned by Google Play; here it is derived from the
        // purchase token.
        this.orderId = "GPA." + purchaseToken;
    }

    /**
     * Always PURCHASED: nothing here is pending.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPackageName() {
        return packageName;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
