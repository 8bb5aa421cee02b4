package com.android.billingclient.api;

import java.util.List;

/**
 * Test-only access to the billing stand-in: the one place where purchases may be made paid.
 */
public class PlayAccount {
    public static void reset() {
        BillingClient.paid = false;
        BillingClient.owned.clear();
    }

    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }

    public static List<Purchase> owned() {
        return BillingClient.owned;
    }
}
