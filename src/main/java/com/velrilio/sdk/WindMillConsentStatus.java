/*
 * The user's GDPR consent as the app reports it; the value is what the core receives.
 */
package com.velrilio.sdk;

public enum WindMillConsentStatus {
    UNKNOWN(0), ACCEPT(1), DENIED(2);

    private final int value;

    WindMillConsentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
