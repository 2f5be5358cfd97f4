package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.dialogs.InputValidator;

/**
 * A key of blanks only is not sent.
 */
class RegCodeValidator implements InputValidator {
    final MainActivity activity;

    RegCodeValidator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(int requestCode, String text) {
        return text.trim().length() > 0;
    }
}
