/*
 * A dialog button handler that dismisses the About fragment, allowing the dismissal even after its
 * state was saved.
 */
package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;

class CloseListener implements DialogInterface.OnClickListener {
    final AboutFragment fragment;

    CloseListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismissAllowingStateLoss();
    }
}
