package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.dialogs.InputValidator;

/**
 * Checks the About registration key before it is sent; a key of blanks only cancels the dialog.
 */
class CancelListener implements InputValidator {
    final AboutFragment fragment;

    CancelListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(int requestCode, String text) {
        return text.trim().length() > 0;
    }
}
