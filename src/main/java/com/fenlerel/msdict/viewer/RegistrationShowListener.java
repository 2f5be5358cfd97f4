/*
 * Once the dialog shows, its positive and neutral buttons both click into this listener, which
 * sends the positive one to the registration dialog and any other to the product page.
 */
package com.fenlerel.msdict.viewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Register and Buy keep the prompt open: their clicks are taken here once it shows.
 */
class RegistrationShowListener implements DialogInterface.OnShowListener, View.OnClickListener {
    final AboutFragment fragment;
    View registerButton;

    RegistrationShowListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = (AlertDialog) dialogInterface;
        // Kept so that onClick can tell the positive button from the neutral one; it stays null
        // until onShow runs.
        registerButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        registerButton.setOnClickListener(this);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than the positive button's, which here is the neutral one, opens the
        // product page.
        if (v == registerButton)
            fragment.showRegistrationDialog();
        else
            fragment.openProductPage();
    }
}
