package com.fenlerel.msdict.viewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the Save button whenever the name changes.
 */
class BookmarkNameWatcher implements TextWatcher {
    final BookmarkDialogFragment dialog;

    BookmarkNameWatcher(BookmarkDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        AlertDialog alertDialog = (AlertDialog) dialog.getDialog();
        // The text is first set while the dialog is built, before it has buttons.
        if (alertDialog != null && alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(dialog.isSaveEnabled());
    }
}
