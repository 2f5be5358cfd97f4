package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.dialogs.InputCallback;
import com.fenlerel.msdict.dialogs.SearchCommand;

/**
 * A key entered in the register dialog goes to the licence server. Cancelling opens the buy
 * screen when the dialog was asked to.
 */
class RegCodeCallback implements InputCallback {
    final MainActivity activity;
    final boolean openBillingIfCancelled;

    RegCodeCallback(MainActivity activity, boolean openBillingIfCancelled) {
        this.activity = activity;
        this.openBillingIfCancelled = openBillingIfCancelled;
    }

    @Override
    public void onInputCancelled(int requestCode) {
        if (openBillingIfCancelled)
            activity.showBuyScreen();
    }

    @Override
    public void onInputConfirmed(int requestCode, String text) {
        new SearchCommand(activity).validate(text.trim());
    }

    @Override
    public void onInputNeutral(int requestCode) {
        onInputCancelled(requestCode);
    }
}
