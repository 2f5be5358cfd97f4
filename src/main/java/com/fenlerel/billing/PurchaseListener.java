/*
 * Receives notice that a premium purchase has completed.
 */
package com.fenlerel.billing;

public interface PurchaseListener {
    void onPurchaseComplete();
}
