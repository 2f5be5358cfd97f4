/*
 * Lets the user rename one bookmark. newInstance stores the bookmark as a path of child indexes in
 * the fragment arguments. onCreateDialog walks that path down from the BookmarkStore root to find
 * the bookmark again, so the dialog can be rebuilt from its arguments alone. The OK button starts
 * enabled only when isNameChanged holds, and RenameConfirmListener writes the new name.
 */
package com.fenlerel.msdict.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fenlerel.msdict.bookmarks.model.BookmarkNode;

public class RenameBookmarkDialog extends DialogFragment {

    BookmarkNode bookmark = null;
    String originalName = null;
    EditText nameField;

    static RenameBookmarkDialog newInstance(BookmarkNode bookmark) {
        RenameBookmarkDialog dlg = new RenameBookmarkDialog();
        Bundle args = new Bundle();
        args.putIntArray("bookmark-path", getBookmarkPath(bookmark));
        dlg.setArguments(args);
        return dlg;
    }

    // Child indexes leading from the root down to the given bookmark.
    static int[] getBookmarkPath(BookmarkNode bookmark) {
        // Ancestors are counted first so the array size is known; the root itself gets an empty
        // path.
        int depth = 0;
        BookmarkNode parent = bookmark.getParent();
        while (parent != null) {
            depth++;
            parent = parent.getParent();
        }

        int[] result = new int[depth];
        // Fills the array from the deepest level upward, each entry being the bookmark's index
        // found by identity in its parent. Example: child 2 of a folder that is child 0 of the
        // root gives [0, 2].
        for (int i = depth - 1; i >= 0; i--) {
            parent = bookmark.getParent();
            int j = 0;
            while (parent.getChild(j) != bookmark)
                j++;
            result[i] = j;
            bookmark = parent;
        }
        return result;
    }

    boolean isNameChanged() {
        String newName = nameField.getText().toString();
        // An empty field, or the unchanged original name, counts as no change.
        if (newName == null || newName.length() == 0 || newName.equals(originalName))
            return false;
        else
            return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int[] bookmarkPath = getArguments().getIntArray("bookmark-path");

        bookmark = BookmarkStore.getRoot(getActivity());
        for (int i = 0; i < bookmarkPath.length; i++)
            bookmark = bookmark.getChild(bookmarkPath[i]);

        Context ctx = MSDictApp.getThemedContext(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new RenameConfirmListener(this));

        View layout = View.inflate(ctx, LayoutIds.rename_bookmark, null);
        nameField = (EditText) layout.findViewById(ViewIds.name);
        nameField.addTextChangedListener(new RenameTextWatcher(this));

        originalName = bookmark.getName();
        nameField.setText(originalName);

        builder.setTitle(StringIds.menu_rename_bookmark);
        builder.setView(layout);

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        nameField = null;

        // Hides the soft keyboard from whichever view has focus as the dialog's view goes away.
        View focus = getActivity().getCurrentFocus();
        if (focus != null)
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    focus.getWindowToken(), 0);

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so the positive button can only be fetched after it.
        Button button = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        button.setEnabled(isNameChanged());
    }
}
