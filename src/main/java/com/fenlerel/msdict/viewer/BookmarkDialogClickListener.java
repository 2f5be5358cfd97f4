/*
 * Applies the bookmark dialog's button presses to the bookmark tree and saves the store. The
 * neutral button deletes the edited node. The positive button either creates a bookmark or folder,
 * or renames and moves the existing node. Both read the name field, the folder spinner and the
 * flags that BookmarkDialogFragment set in onCreateDialog, and the store is saved only when
 * something changed.
 */
package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;

import com.fenlerel.msdict.bookmarks.model.BookmarkNode;

class BookmarkDialogClickListener implements DialogInterface.OnClickListener {
	final BookmarkDialogFragment dialog;

	BookmarkDialogClickListener(BookmarkDialogFragment dialog) {
		this.dialog = dialog;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		// The neutral button is added only when createMode is false, so bookmark here is the
		// edited node; it is removed and saved at once.
		if (which == DialogInterface.BUTTON_NEUTRAL) {
			dialog.bookmark.remove();
			BookmarkStore.save(dialog.getActivity());
		} else if (which == DialogInterface.BUTTON_POSITIVE) {
			boolean changed = false;
			String name = dialog.nameField.getText().toString();
			if (dialog.createMode) {
				changed = true;
				// A URL means a new bookmark in the folder chosen in the spinner; without one,
				// bookmark is the parent given to newInstanceForCreate and gets a new folder.
				if (dialog.initialUrl != null) {
					int folderPosition = dialog.folderSpinner.getSelectedItemPosition();
					BookmarkNode target = dialog.folderAdapter.getFolderAt(folderPosition);
					target.addBookmark(name, dialog.initialUrl);
				} else {
					dialog.bookmark.addFolder(name);
				}
			} else {
				if (!name.equals(dialog.bookmark.getName())) {
					dialog.bookmark.setName(name);
					changed = true;
				}
				// Spinner positions use the same pre-order numbering as countPrecedingFolders, so
				// a mismatch means another folder was picked; for example a parent at position 2
				// with selection 0 moves the node to the root.
				if (dialog.countPrecedingFolders(dialog.bookmark.getParent()) != dialog.folderSpinner.getSelectedItemPosition()) {
					changed = true;
					int folderPosition = dialog.folderSpinner.getSelectedItemPosition();
					BookmarkNode target = dialog.folderAdapter.getFolderAt(folderPosition);
					// A folder put into itself or into a folder inside it would leave the tree.
					BookmarkNode above = target;
					while (above != null && above != dialog.bookmark)
						above = above.getParent();
					// Null means the walk reached the root without meeting the node, so target
					// lies outside its subtree; otherwise the move is skipped, but changed stays
					// true and a rename is still saved.
					if (above == null)
						dialog.bookmark.moveTo(target);
				}
			}
			if (changed)
				BookmarkStore.save(dialog.getActivity());
		}
	}
}
