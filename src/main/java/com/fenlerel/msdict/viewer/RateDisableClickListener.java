/*
 * Closes the rating dialog, marks it disabled and then turns the rate prompt off through
 * RatePrompt, in that order.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;

class RateDisableClickListener implements View.OnClickListener {
    private final RateDialogShowListener owner;

    RateDisableClickListener(RateDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.dialog.markDisabled();
        RatePrompt.disableRatePrompt();
    }
}
