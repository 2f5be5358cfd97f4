/*
 * Click handler that closes the dialog held by its RateDialogShowListener owner and does nothing
 * else.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private final RateDialogShowListener owner;

    DismissClickListener(RateDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
