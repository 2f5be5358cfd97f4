/*
 * Shows the shared text-input dialog with the same enter-key title and prompt as BillingDialog and
 * an empty initial text. The key is left to the listener and validator.
 */
package com.fenlerel.msdict.registration;

import android.app.Activity;

import com.fenlerel.msdict.dialogs.InputCallback;
import com.fenlerel.msdict.dialogs.InputValidator;
import com.fenlerel.msdict.dialogs.TextInputDialog;
import com.fenlerel.msdict.viewer.StringIds;

/**
 * Asks for the registration key of the dictionary shown in About.
 */
public class RegistrationDialog extends TextInputDialog {
    public RegistrationDialog(Activity activity, int requestCode, InputCallback listener, InputValidator validator) {
        super(activity, requestCode, listener, validator, StringIds.title_enter_key, StringIds.reg_enter_key, "");
    }
}
