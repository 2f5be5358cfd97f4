/*
 * Attaches click listeners to the rate-now and not-now buttons of the rate dialog's layout when
 * the dialog is shown, passing itself so those listeners can reach the fragment and view it holds.
 */
package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

class RateDialogShowListener implements DialogInterface.OnShowListener
{
    final RateDialogFragment dialog;
    final View view;
    
    RateDialogShowListener(RateDialogFragment dialog, View view)
    {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialogInterface)
    {
        View.OnClickListener rateNowListener = new RateNowClickListener(this);
        Button rateButton = (Button) view.findViewById(ViewIds.rate_now);
        // A button missing from the layout is skipped instead of causing a null dereference.
        if (rateButton != null)
            rateButton.setOnClickListener(rateNowListener);

        View.OnClickListener dismissListener = new DismissClickListener(this);
        Button notNowButton = (Button) view.findViewById(ViewIds.not_now);
        if (notNowButton != null)
            notNowButton.setOnClickListener(dismissListener);

    }
}
