// Stand-in for Google Play Billing's purchase account identifiers (not available here).
package com.android.billingclient.api;

public class AccountIdentifiers {
    private final String obfuscatedProfileId;

    AccountIdentifiers(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }
}
