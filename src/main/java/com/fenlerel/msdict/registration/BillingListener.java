/*
 * Callbacks reporting billing setup, billing failure and a premium purchase result.
 */
package com.fenlerel.msdict.registration;

public interface BillingListener {
    void onBillingReady();

    void onBillingError();

    void onPremiumResult(boolean success);
}
