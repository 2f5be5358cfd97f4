package com.fenlerel.msdict.viewer;

import com.fenlerel.billing.BillingListener;

class BillingStateListener implements BillingListener {
    final MSDictApp app;

    BillingStateListener(MSDictApp app) {
        this.app = app;
    }

    @Override
    public void onBillingAvailable() {
        // The flag is set before the activity is notified. Notification is skipped when no
        // MainActivity of this application exists.
        MSDictApp.reviewPrompted = true;
        MainActivity activity = MainActivity.getInstance();
        if (activity != null && activity.getApplication() == app)
            activity.onBillingReady();
    }

    @Override
    public void onBillingUnavailable() {
    }
}
