/*
 * BillingController calls one of these after the store connects, depending on whether billing is
 * supported.
 */
package com.fenlerel.billing;

public interface BillingListener {
    void onBillingAvailable();

    void onBillingUnavailable();
}
