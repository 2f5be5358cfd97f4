/*
 * Rechecks whether the bookmark dialog's save button should be enabled each time the folder
 * spinner's selection changes.
 */
package com.fenlerel.msdict.viewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;

class FolderSelectionListener implements OnItemSelectedListener {
	final BookmarkDialogFragment dialog;

	FolderSelectionListener(BookmarkDialogFragment dialog) {
		this.dialog = dialog;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		AlertDialog alertDialog = (AlertDialog) dialog.getDialog();
		// getDialog can be null when no dialog exists; then nothing is updated.
		if (alertDialog != null) {
			Button save = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			save.setEnabled(dialog.isSaveEnabled());
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
