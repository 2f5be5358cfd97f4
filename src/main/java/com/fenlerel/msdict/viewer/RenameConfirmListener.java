/*
 * Applies the rename when OK is pressed. The field's text replaces the bookmark's name only if it
 * differs from the current name, and BookmarkStore is saved only in that case, so an unchanged
 * name writes nothing.
 */
package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;

class RenameConfirmListener implements DialogInterface.OnClickListener {
    final RenameBookmarkDialog dialog;

    RenameConfirmListener(RenameBookmarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i != DialogInterface.BUTTON_POSITIVE)
            return;

        boolean changed = false;
        String newName = dialog.nameField.getText().toString();
        if (!newName.equals(dialog.bookmark.getName())) {
            dialog.bookmark.setName(newName);
            changed = true;
        }

        if (changed)
            BookmarkStore.save(dialog.getActivity());
    }
}
