package com.fenlerel.msdict.viewer;

import android.view.View;

/**
 * Opens the store listing, stops the rate prompt and closes the dialog.
 */
class RateNowClickListener implements View.OnClickListener {
    private final RateDialogShowListener owner;

    RateNowClickListener(RateDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.openMarketListing();
        owner.dialog.markDisabled();
        owner.dialog.dismiss();
    }
}
